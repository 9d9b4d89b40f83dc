/*
 * Holds one chiselled block's VoxelGrid and saves and loads it under the grid key with VoxelGrid's
 * codec. It sends the grid to clients both in initial chunk data and in block-entity update
 * packets.
 */
package com.calnevan.block;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

public class ChiseledBlockEntity extends class_2586 {
    private static final String GRID_KEY = "grid";

    private VoxelGrid grid = VoxelGrid.empty();

    public ChiseledBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.CHISELED_BLOCK_ENTITY, pos, state);
    }

    public VoxelGrid getGrid() {
        return grid;
    }

    public void setGrid(VoxelGrid grid) {
        this.grid = grid;
        // Marking the entity dirty makes the chunk save the new grid. On the server, the
        // same-state block update then pushes this entity's update packet to watching clients so
        // they redraw it.
        method_5431();
        if (field_11863 != null && !field_11863.method_8608()) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    protected void method_11014(class_11368 view) {
        super.method_11014(view);
        // Saved data with no grid entry loads as an empty grid.
        grid = view.method_71426(GRID_KEY, VoxelGrid.CODEC).orElseGet(VoxelGrid::empty);
    }

    @Override
    protected void method_11007(class_11372 view) {
        super.method_11007(view);
        view.method_71468(GRID_KEY, VoxelGrid.CODEC, grid);
    }

    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        // Initial chunk data carries the full saved data, so clients see the grid as soon as the
        // chunk loads.
        return method_38244(registries);
    }
}
