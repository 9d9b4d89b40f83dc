// Stand-in for Minecraft's Fluids (class_3612): the empty fluid and water.
package net.minecraft;

public final class class_3612 {
    private class_3612() {}

    public static final class_3611 EMPTY = new class_3611();
    /** Water updates every 5 ticks, as in the game. */
    public static final class_3609 field_15910 = new class_3609(5, () -> class_2246.field_10382);
}
