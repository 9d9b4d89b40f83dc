// Stand-in host part: a VertexConsumer that keeps every vertex drawn into it, for tests to read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class VertexRecorder implements class_4588 {
    /** One drawn vertex; attributes not given stay at 0. */
    public static final class Vertex {
        public float x, y, z, u, v, nx, ny, nz;
        public int color, overlay, light;

        @Override
        public String toString() {
            return String.format("(%.4f %.4f %.4f) uv(%.4f %.4f) n(%.2f %.2f %.2f) c=%08x l=%x o=%x",
                    x, y, z, u, v, nx, ny, nz, color, light, overlay);
        }
    }

    /**
     * Unlike a real buffer, no vertex format filters what is kept, so every attribute set here is
     * recorded.
     */
    public final List<Vertex> vertices = new ArrayList<>();

    private Vertex last() {
        if (vertices.isEmpty()) throw new IllegalStateException("No vertex started");
        return vertices.getLast();
    }

    @Override
    public class_4588 vertex(float x, float y, float z) {
        Vertex v = new Vertex();
        v.x = x;
        v.y = y;
        v.z = z;
        vertices.add(v);
        return this;
    }

    @Override
    public class_4588 method_39415(int argb) {
        last().color = argb;
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        last().u = u;
        last().v = v;
        return this;
    }

    @Override
    public class_4588 method_22922(int overlay) {
        last().overlay = overlay;
        return this;
    }

    @Override
    public class_4588 method_60803(int light) {
        last().light = light;
        return this;
    }

    @Override
    public class_4588 normal(float x, float y, float z) {
        Vertex v = last();
        v.nx = x;
        v.ny = y;
        v.nz = z;
        return this;
    }
}
