/*
 * Renders a chiseled block entity as voxels in two steps, with extraction always coming first.
 * Extraction copies the entity's voxel grid and a light sample into a per-frame render state.
 * Submission reads only that state, looks up a tint from the client level, and hands the collector
 * a geometry callback. That callback draws the grid through VoxelRenderer.render using a fixed
 * overlay value.
 */
package com.calnevan.client.render;

import com.calnevan.block.ChiseledBlockEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_11683;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_827;

/**
 * Renders a chiseled block as voxels in one render type — see {@link VoxelRenderer}.
 */
@Environment(EnvType.CLIENT)
public class ChiseledBlockEntityRenderer
        implements class_827<ChiseledBlockEntity, ChiseledBlockRenderState> {

    public ChiseledBlockEntityRenderer(class_5614.class_5615 context) {
    }

    @Override
    public ChiseledBlockRenderState method_74335() {
        return new ChiseledBlockRenderState();
    }

    @Override
    public void method_74331(
        ChiseledBlockEntity blockEntity,
        ChiseledBlockRenderState state,
        float partialTick,
        class_243 cameraPosition,
        class_11683.class_11792 crumblingOverlay
    ) {
        // The interface's default extraction runs first, filling the inherited state fields that
        // the tint lookup in the submit step reads.
        class_827.super.method_74331(blockEntity, state, partialTick,
            cameraPosition, crumblingOverlay);
        state.grid = blockEntity.getGrid();
        // Without a level the lighting is left as the state already holds it, which for a freshly
        // created state is uniform level 0.
        if (blockEntity.method_10997() != null)
            state.lighting = VoxelRenderer.Lighting.at(blockEntity.method_10997(),
                blockEntity.method_11016());
    }

    @Override
    public void method_3569(
        ChiseledBlockRenderState state,
        class_4587 poseStack,
        class_11659 collector,
        class_12075 cameraState
    ) {
        // Grid and lighting are copied into locals so the deferred callback captures these values
        // rather than the mutable state object.
        var grid = state.grid;
        var lighting = state.lighting;
        var tint = VoxelRenderer.Tint.at(class_310.method_1551().field_1687, state.field_62673);
        collector.method_73483(poseStack, class_12249.method_75972(),
            (pose, buffer) -> VoxelRenderer.render(pose, buffer, grid, lighting,
                class_4608.field_21444, tint));
    }
}
