// Stand-in for Minecraft's Fluid (class_3611): a fluid type; the base type is the empty fluid.
package net.minecraft;

public class class_3611 {
    private final class_3610 defaultState = new class_3610(this, false);

    public class_3610 getDefaultState() {
        return defaultState;
    }

    /** Ticks between a scheduled update and its run; the empty fluid never updates. */
    public int method_15789(class_4538 world) {
        return 0;
    }

    /** The block a fluid state stands in as when it is the only thing left at a position. */
    public class_2680 toBlockState(class_3610 state) {
        return class_2246.field_10124.method_9564();
    }
}
