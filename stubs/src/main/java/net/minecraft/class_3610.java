// Stand-in for Minecraft's FluidState (class_3610): a fluid at a position, still (a source) or flowing.
package net.minecraft;

public final class class_3610 {
    private final class_3611 fluid;
    private final boolean still;

    class_3610(class_3611 fluid, boolean still) {
        this.fluid = fluid;
        this.still = still;
    }

    public boolean method_15769() {
        return fluid == class_3612.EMPTY;
    }

    public boolean method_15771() {
        return still;
    }

    public boolean method_39360(class_3611 other) {
        return fluid == other;
    }

    public class_2680 getBlockState() {
        return fluid.toBlockState(this);
    }
}
