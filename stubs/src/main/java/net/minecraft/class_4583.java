// Stand-in for Minecraft's OverlayVertexConsumer (class_4583): re-textures drawn faces with a
// projected overlay (the crack texture), spanning `textureScale` per block on the face's plane.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_4583 implements class_4588 {
    private final class_4588 delegate;
    private final Matrix4f toLocal;
    private final float textureScale;
    private float x, y, z;

    public class_4583(class_4588 delegate, class_4587.class_4665 entry, float textureScale) {
        this.delegate = delegate;
        this.toLocal = new Matrix4f(entry.method_23761()).invert();
        this.textureScale = textureScale;
    }

    @Override
    public class_4588 vertex(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public class_4588 method_39415(int argb) {
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        return this;
    }

    @Override
    public class_4588 method_22922(int overlay) {
        return this;
    }

    @Override
    public class_4588 method_60803(int light) {
        return this;
    }

    /** The vertex is emitted once its normal is known: the normal picks the plane to project on. */
    @Override
    public class_4588 normal(float nx, float ny, float nz) {
        Vector3f local = toLocal.transformPosition(x, y, z, new Vector3f());
        float ax = Math.abs(nx), ay = Math.abs(ny), az = Math.abs(nz);
        float u, v;
        if (ay >= ax && ay >= az) {
            u = local.x;
            v = local.z;
        } else if (ax >= az) {
            u = local.z;
            v = -local.y;
        } else {
            u = local.x;
            v = -local.y;
        }
        delegate.vertex(x, y, z).method_39415(-1).method_22913(u * textureScale, v * textureScale)
                .method_22922(class_4608.field_21444).method_60803(0xF000F0).normal(nx, ny, nz);
        return this;
    }
}
