/*
 * Draws an item carrying a structure component as that whole structure, shrunk to fit one block.
 * Extraction turns the stack's structure data into a Shell of visible faces via
 * StructureRenderer.shellOf, which caches shells per structure. A missing or empty structure
 * yields null, and rendering then draws nothing. Rendering submits a callback that rebuilds a pose
 * stack from the submitted pose and lets StructureRenderer do the scaling and face drawing.
 */
package com.calnevan.client.render;

import com.mojang.serialization.MapCodec;
import com.calnevan.CalneVan;
import com.calnevan.component.ModComponents;
import com.calnevan.component.StructureData;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10515;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_811;

import org.joml.Vector3f;
import org.joml.Vector3fc;

/**
 * Draws a structure copy held as an item: the whole structure scaled to fit
 * one block.
 */
@Environment(EnvType.CLIENT)
public class StructureModelRenderer implements class_10515<StructureRenderer.Shell> {

    @Override
    public StructureRenderer.Shell method_65695(class_1799 stack) {
        StructureData data = stack.method_58694(ModComponents.STRUCTURE);
        // Repeated frames for the same structure data reuse the cached shell instead of rescanning
        // every piece's faces.
        return data == null || data.isEmpty() ? null : StructureRenderer.shellOf(data);
    }

    @Override
    public void method_65694(StructureRenderer.Shell shell, class_811 displayContext,
                       class_4587 poseStack, class_11659 collector,
                       int lightCoords, int overlayCoords, boolean hasFoil, int outlineColor) {
        if (shell == null) return;
        collector.method_73483(poseStack, class_12249.method_75972(),
            (pose, buffer) -> {
                // The renderer needs a pose stack to push onto; copy the
                // submitted pose into a fresh one.
                class_4587 local = new class_4587();
                // Both the position and normal matrices are copied, so the nested push, scale and
                // translate in StructureRenderer.render start from the item's pose.
                local.method_23760().method_23761().set(pose.method_23761());
                local.method_23760().method_23762().set(pose.method_23762());
                StructureRenderer.render(local, buffer, shell, lightCoords, overlayCoords,
                    VoxelRenderer.Tint.DEFAULT);
            });
    }

    @Override
    public void method_72175(Consumer<Vector3fc> output) {
        // The bounds are the unit cube, matching the renderer's scaling of the structure's longest
        // side to one block centred on 0.5.
        output.accept(new Vector3f(0, 0, 0));
        output.accept(new Vector3f(1, 1, 1));
    }

    @Environment(EnvType.CLIENT)
    public record Unbaked() implements class_10515.class_10516 {

        public static final class_2960 ID = CalneVan.id("structure");
        /**
         * A unit codec carries no fields, so every entry decodes to the same empty Unbaked.
         */
        public static final MapCodec<Unbaked> CODEC = MapCodec.unit(new Unbaked());

        @Override
        public class_10515<?> method_65698(class_10515.class_11695 context) {
            // Baking ignores its context, because the renderer holds no per-model state.
            return new StructureModelRenderer();
        }

        @Override
        public MapCodec<? extends class_10515.class_10516> method_65696() {
            return CODEC;
        }
    }
}
