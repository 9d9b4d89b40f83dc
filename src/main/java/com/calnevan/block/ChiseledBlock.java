/*
 * A block whose shape and look come from the VoxelGrid in its ChiseledBlockEntity, not from its
 * state. All three shape queries rebuild the shape through gridAt. Breaking speed and the pick
 * item use the first material that anyStateAt finds. Its only state property is WATERLOGGED, which
 * drives its fluid and its fluid ticks. store is the write path for a new grid: it picks air or
 * water, a plain block, or a chiselled block with the grid set on its block entity.
 */
package com.calnevan.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_10225;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2498;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * A block carved down to bit resolution. Its shapes are built from the grid of bits its block
 * entity holds.
 */
public class ChiseledBlock extends class_2237 implements class_3737 {
    public static final MapCodec<ChiseledBlock> CODEC = method_54094(ChiseledBlock::new);
    public static final class_2746 WATERLOGGED = class_2741.field_12508;

    public ChiseledBlock(class_4970.class_2251 settings) {
        super(settings);
        // The block starts out not waterlogged; store sets the property itself whenever it places
        // this block.
        method_9590(method_9564().method_11657(WATERLOGGED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(WATERLOGGED);
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        // A waterlogged block reports still, non-falling water, like a water source.
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 world, class_10225 tickView,
            class_2338 pos, class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        if (state.method_11654(WATERLOGGED)) {
            // Schedules a water tick at water's own tick rate, so water around a waterlogged
            // chiselled block keeps updating after a neighbour changes.
            tickView.method_64312(pos, class_3612.field_15910, class_3612.field_15910.method_15789(world));
        }
        return super.method_9559(state, world, tickView, pos, direction, neighborPos, neighborState, random);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ChiseledBlockEntity(pos, state);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        // Nothing is drawn through the block model.
        return class_2464.field_11455;
    }

    public static VoxelGrid gridAt(class_1922 world, class_2338 pos) {
        // A position with no chiselled block entity reads as an empty grid, so shape queries there
        // get an empty shape instead of failing.
        return world.method_8321(pos) instanceof ChiseledBlockEntity chiselled
                ? chiselled.getGrid()
                : VoxelGrid.empty();
    }

    /** The first material found in the grid, or stone if there is none. */
    public static class_2680 anyStateAt(class_1922 world, class_2338 pos) {
        VoxelGrid grid = gridAt(world, pos);
        // The loops run with x outermost, then y, then z, so the first filled bit in that order
        // decides the material.
        for (int x = 0; x < VoxelMask.SIZE; x++) {
            for (int y = 0; y < VoxelMask.SIZE; y++) {
                for (int z = 0; z < VoxelMask.SIZE; z++) {
                    class_2680 state = grid.get(x, y, z);
                    if (state != null) {
                        return state;
                    }
                }
            }
        }
        // This fallback for an empty grid gives breaking speed and the pick item a material to
        // use.
        return class_2246.field_10340.method_9564();
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Outline, collision and the third shape query all build the same merged shape from the
        // grid.
        return gridAt(world, pos).toShape();
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return gridAt(world, pos).toShape();
    }

    @Override
    protected class_265 method_26159(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return gridAt(world, pos).toShape();
    }

    @Override
    protected float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
        // Breaks at the rate of its material.
        return anyStateAt(world, pos).method_26165(player, world, pos);
    }

    @Override
    public class_2498 method_9573(class_2680 state) {
        return class_2498.field_11544;
    }

    @Override
    protected class_1799 method_9574(class_4538 world, class_2338 pos, class_2680 state, boolean includeData) {
        // Picking yields the material, never the block.
        return new class_1799(anyStateAt(world, pos).method_26204());
    }

    @Override
    protected boolean method_9579(class_2680 state) {
        return true;
    }

    /**
     * Writes a grid into {@code pos}: an empty grid becomes air (or water, if waterlogged), a
     * uniform grid becomes that ordinary block, and anything else a chiselled block holding it.
     */
    public static void store(class_1937 world, class_2338 pos, VoxelGrid grid) {
        store(world, pos, grid, true);
    }

    /**
     * {@code collapse} is whether a grid of a single material should turn back into that ordinary
     * block.
     */
    public static void store(class_1937 world, class_2338 pos, VoxelGrid grid, boolean collapse) {
        class_2680 existing = world.method_8320(pos);
        // A chiselled block keeps its own flag. Any other block counts as waterlogged only if its
        // fluid is still water, so flowing water does not carry over.
        boolean waterlogged = existing.method_27852(ModBlocks.CHISELED_BLOCK)
                ? existing.method_11654(WATERLOGGED)
                : existing.method_26227().method_39360(class_3612.field_15910) && existing.method_26227().method_15771();

        if (grid.isEmpty()) {
            // An emptied grid leaves a water source if the block was waterlogged, otherwise air.
            // Flags 3 notify neighbours and send the change to clients.
            world.method_8652(pos, waterlogged ? class_2246.field_10382.method_9564() : class_2246.field_10124.method_9564(), 3);
            return;
        }

        if (collapse) {
            // A grid of one material becomes that block state as it is. The chiselled block entity
            // goes away, and the waterlogged flag is not carried over.
            class_2680 uniform = grid.uniformState();
            if (uniform != null) {
                world.method_8652(pos, uniform, 3);
                return;
            }
        }

        // Only a block that is not yet chiselled is replaced, so an existing chiselled block keeps
        // its block entity and just receives the new grid. Placing the chiselled block creates the
        // block entity that the next check finds.
        if (!existing.method_27852(ModBlocks.CHISELED_BLOCK)) {
            world.method_8652(pos, ModBlocks.CHISELED_BLOCK.method_9564().method_11657(WATERLOGGED, waterlogged), 3);
        }
        // If no chiselled block entity ended up at pos, the grid is not stored.
        if (world.method_8321(pos) instanceof ChiseledBlockEntity chiselled) {
            chiselled.setGrid(grid);
        }
    }
}
