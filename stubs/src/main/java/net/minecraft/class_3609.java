// Stand-in for Minecraft's FlowableFluid (class_3609): a fluid with a still (source) and a flowing state.
package net.minecraft;

import java.util.function.Supplier;

public class class_3609 extends class_3611 {
    private final class_3610 still = new class_3610(this, true);
    private final int tickRate;
    private final Supplier<class_2248> block;

    public class_3609(int tickRate, Supplier<class_2248> block) {
        this.tickRate = tickRate;
        this.block = block;
    }

    public class_3610 method_15729(boolean falling) {
        return still;
    }

    @Override
    public int method_15789(class_4538 world) {
        return tickRate;
    }

    @Override
    public class_2680 toBlockState(class_3610 state) {
        return block.get().method_9564();
    }
}
