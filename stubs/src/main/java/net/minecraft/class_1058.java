// Stand-in for Minecraft's Sprite (class_1058): a texture's place in an atlas, as a UV rectangle.
package net.minecraft;

public record class_1058(class_2960 id, float minU, float maxU, float minV, float maxV) {
    public float method_4580(float fraction) {
        return minU + (maxU - minU) * fraction;
    }

    public float method_4570(float fraction) {
        return minV + (maxV - minV) * fraction;
    }
}
