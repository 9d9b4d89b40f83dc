// Stand-in for Minecraft's SpecialModelRenderer (class_10515): an item model drawn by code from
// data it extracts from the stack.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.function.Consumer;
import org.joml.Vector3fc;

public interface class_10515<T> {
    void method_65694(T data, class_811 displayContext, class_4587 matrices, class_11659 queue, int light, int overlay, boolean glint, int outlineColor);

    void method_72175(Consumer<Vector3fc> output);

    T method_65695(class_1799 stack);

    /** Host: draws a stack as the game does, extracting its data first. */
    default void renderStack(class_1799 stack, class_811 displayContext, class_4587 matrices, class_11659 queue, int light, int overlay) {
        method_65694(method_65695(stack), displayContext, matrices, queue, light, overlay, false, 0); // stand-in stacks carry no enchantment glint
    }

    /** The renderer as read from an item model definition. */
    interface class_10516 {
        class_10515<?> method_65698(class_11695 context);

        MapCodec<? extends class_10516> method_65696();
    }

    /** What baking may draw on: the client's block models. */
    record class_11695(class_776 blockRenderManager) {}
}
