// Stand-in for Minecraft's EntityDimensions (class_4048): an entity's width, height and eye height.
package net.minecraft;

public record class_4048(float width, float height, float eyeHeight) {
    public class_4048 method_18383(float ratio) {
        return new class_4048(width * ratio, height * ratio, eyeHeight * ratio);
    }
}
