// Stand-in for Minecraft's OrderedRenderCommandQueue (class_11659): submitted draw commands run at
// once into recording buffers, one per render layer.
package net.minecraft;

public class class_11659 {
    /** A custom draw: gets a snapshot of the submitted pose and the layer's buffer. */
    @FunctionalInterface
    public interface Custom {
        void render(class_4587.class_4665 pose, class_4588 buffer);
    }

    public final class_4597.class_4598 buffers = new class_4597.class_4598();

    public void method_73483(class_4587 matrices, class_1921 layer, Custom custom) {
        custom.render(matrices.method_23760().copy(), buffers.method_73477(layer));
    }
}
