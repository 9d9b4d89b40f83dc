// Stand-in for Minecraft's MatrixStack (class_4587): a stack of position and normal matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22903() {
        class_4665 top = stack.peek();
        stack.push(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal)));
    }

    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("Matrix stack underflow");
        stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        stack.peek().position.translate(x, y, z);
    }

    public void method_22905(float x, float y, float z) {
        class_4665 top = stack.peek();
        top.position.scale(x, y, z);
        // Only a non-uniform scale touches the normal matrix, so scale(-1, -1, -1) leaves normals
        // unflipped here. Minecraft's MatrixStack flips their signs when the factors share one
        // magnitude and any of them is negative.
        if (x != y || y != z) top.normal.scale(1f / x, 1f / y, 1f / z);
    }

    public class_4665 method_23760() {
        return stack.peek();
    }

    /** One level of the stack: where vertices go and how normals turn. */
    public static final class class_4665 {
        final Matrix4f position;
        final Matrix3f normal;

        class_4665(Matrix4f position, Matrix3f normal) {
            this.position = position;
            this.normal = normal;
        }

        public Matrix4f method_23761() {
            return position;
        }

        public Matrix3f method_23762() {
            return normal;
        }

        public class_4665 copy() {
            return new class_4665(new Matrix4f(position), new Matrix3f(normal));
        }

        public Vector3f transformPosition(float x, float y, float z) {
            return position.transformPosition(x, y, z, new Vector3f());
        }

        public Vector3f transformNormal(float x, float y, float z) {
            Vector3f n = normal.transform(x, y, z, new Vector3f());
            return n.lengthSquared() > 0 ? n.normalize() : n;
        }
    }
}
