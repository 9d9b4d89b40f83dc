// Stand-in for Minecraft's Element (class_364): a part of a screen that is drawn and can be clicked.
package net.minecraft;

public interface class_364 {
    default void render(class_332 context, int mouseX, int mouseY, float delta) {
    }

    default boolean mouseClicked(double mouseX, double mouseY) {
        return false;
    }
}
