// Stand-in for Minecraft's TrackedDataHandlerRegistry (class_2943): the tracked value types in use.
package net.minecraft;

public final class class_2943 {
    public static final class_2941<Float> field_13320 = new class_2941<>(Float.class);
    public static final class_2941<class_1799> ITEM_STACK = new class_2941<>(class_1799.class);

    private class_2943() {
    }
}
