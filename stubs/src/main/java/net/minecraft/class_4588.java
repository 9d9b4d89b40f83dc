// Stand-in for Minecraft's VertexConsumer (class_4588): receives vertices attribute by attribute.
package net.minecraft;

import org.joml.Vector3f;

public interface class_4588 {
    /** Starts a vertex at an already transformed position. */
    class_4588 vertex(float x, float y, float z);

    class_4588 method_39415(int argb);

    class_4588 method_22913(float u, float v);

    class_4588 method_22922(int overlay);

    class_4588 method_60803(int light);

    /** Sets an already transformed, unit-length normal. */
    class_4588 normal(float x, float y, float z);

    default class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        Vector3f p = entry.transformPosition(x, y, z);
        return vertex(p.x, p.y, p.z);
    }

    default class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        Vector3f n = entry.transformNormal(x, y, z);
        return normal(n.x, n.y, n.z);
    }
}
