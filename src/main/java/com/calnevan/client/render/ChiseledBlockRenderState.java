package com.calnevan.client.render;

import com.calnevan.block.VoxelGrid;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11954;

/** The chiseled block's grid plus the light it samples at, snapshotted for one frame. */
@Environment(EnvType.CLIENT)
public class ChiseledBlockRenderState extends class_11954 {

    /**
     * Defaults for a state that is submitted before any extraction: an empty grid and uniform
     * light 0.
     */
    public VoxelGrid grid = VoxelGrid.empty();
    public VoxelRenderer.Lighting lighting = VoxelRenderer.Lighting.uniform(0);
}
