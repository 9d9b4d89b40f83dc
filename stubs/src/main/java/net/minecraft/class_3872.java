// Stand-in for Minecraft's BookScreen (class_3872): only the book background texture it names.
package net.minecraft;

public final class class_3872 {
    public static final class_2960 field_17117 = class_2960.method_60655("minecraft", "textures/gui/book.png");

    private class_3872() {}
}
