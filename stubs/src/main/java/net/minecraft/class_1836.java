// Stand-in for Minecraft's TooltipType (class_1836): a basic or an advanced (F3+H) tooltip.
package net.minecraft;

public enum class_1836 {
    BASIC,
    ADVANCED;

    public boolean method_8035() {
        return this == ADVANCED;
    }
}
