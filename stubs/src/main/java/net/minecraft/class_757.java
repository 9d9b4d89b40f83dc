// Stand-in for Minecraft's GameRenderer (class_757): builds the projection the world is drawn with.
package net.minecraft;

import org.joml.Matrix4f;

public class class_757 {
    private final class_310 field_4015;
    public float viewDistance = 256f;

    public class_757(class_310 client) {
        this.field_4015 = client;
    }

    /** A perspective projection with the near plane 0.05 blocks in front of the eye. */
    public Matrix4f method_22973(float fovDegrees) {
        float aspect = field_4015.windowWidth / (float) field_4015.windowHeight;
        return new Matrix4f().perspective((float) Math.toRadians(fovDegrees), aspect, 0.05f, viewDistance);
    }
}
