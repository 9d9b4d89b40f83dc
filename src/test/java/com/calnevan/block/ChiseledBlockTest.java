/*
 * Checks how ChiseledBlock.store turns a VoxelGrid into world state on the world w. Outline and
 * collision shapes and a ray hit must follow the grid, while method_26165 and the pick stack match
 * those of dirt, the grid's state. Storing into a water block keeps it waterlogged and ticking
 * water, and storing an empty grid there gives the water back. A mixed grid reuses its block
 * entity and grid object, a grid of one state becomes that state, and an empty grid leaves a state
 * for which method_26215 holds.
 */
package com.calnevan.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import org.junit.jupiter.api.Test;

class ChiseledBlockTest {
    static final class_2680 DIRT = class_2246.DIRT.method_9564(), STONE = class_2246.field_10340.method_9564(),
            WATER = class_2246.field_10382.method_9564();
    /**
     * JUnit creates a new instance for each test method, so each test starts its own game and
     * world.
     */
    final Launcher.Game g = Launcher.startGame();
    final class_3218 w = g.world();

    /** Total volume of the shape, and whether any box enters {@code region}. */
    static double volume(class_265 shape, class_238 region) {
        double v = 0;
        for (class_238 b : shape.getBoxes()) {
            assertFalse(b.intersects(region), b.toString());
            v += (b.field_1320 - b.field_1323) * (b.field_1325 - b.field_1322) * (b.field_1324 - b.field_1321);
        }
        return v;
    }

    class_2338 store(int x, VoxelGrid grid) {
        class_2338 pos = new class_2338(x, 0, 0);
        ChiseledBlock.store(w, pos, grid);
        return pos;
    }

    @Test
    void chiselledBlockFollowsItsGridAndHoldsWater() {
        VoxelGrid grid = VoxelGrid.filled(DIRT);
        grid.removeCube(0, 8, 0, 8); // the upper north-west octant
        class_2338 pos = store(2, grid);
        class_2680 state = w.method_8320(pos);
        // gap is the removed octant in block-local coordinates, x and z from 0 to 0.5 and y from
        // 0.5 to 1; a full block less one eighth gives 0.875.
        class_238 gap = new class_238(0, 0.5, 0, 0.5, 1, 0.5);
        assertEquals(0.875, volume(state.getOutlineShape(w, pos, class_3726.absent()), gap), 1e-9);
        assertEquals(0.875, volume(state.getCollisionShape(w, pos, class_3726.absent()), gap), 1e-9);
        // A ray straight down through the middle of the gap at x 2.25, z 0.25 must pass the
        // removed octant and stop at y 0.5, the top of the solid half below.
        class_3965 hit = w.method_17742(new class_3959(new class_243(2.25, 3, 0.25), new class_243(2.25, -1, 0.25),
                class_3959.class_3960.field_17559, class_3959.class_242.field_1348, g.player()));
        assertEquals(0.5, hit.method_17784().field_1351, 1e-9);
        class_1657 player = g.player();
        assertEquals(DIRT.method_26165(player, w, pos), state.method_26165(player, w, pos));
        assertEquals(class_2246.DIRT.method_8389(), state.getPickStack(w, pos, false).method_7909());

        class_2338 wet = new class_2338(5, 0, 0);
        w.method_8652(wet, WATER, 3);
        // Storing into a position already holding water must set WATERLOGGED and keep a water
        // fluid state for which method_15771 holds.
        ChiseledBlock.store(w, wet, grid.copy());
        assertTrue(w.method_8320(wet).method_11654(ChiseledBlock.WATERLOGGED));
        assertTrue(w.method_8316(wet).method_39360(class_3612.field_15910) && w.method_8316(wet).method_15771());
        // Changing the block above must schedule a water fluid tick at the waterlogged position.
        w.method_8652(wet.method_10069(0, 1, 0), STONE, 3);
        assertTrue(w.fluidTicks.stream().anyMatch(t -> t.pos().equals(wet) && t.fluid() == class_3612.field_15910));
        // Emptying the grid of a waterlogged block must leave exactly the water state.
        ChiseledBlock.store(w, wet, VoxelGrid.empty());
        assertEquals(WATER, w.method_8320(wet));
    }

    @Test
    void storeTurnsEmptyAndUniformGridsIntoPlainBlocks() {
        VoxelGrid mixed = VoxelGrid.filled(DIRT);
        // A single cube of stone in a dirt grid keeps the grid mixed, so a chiseled block with an
        // entity is stored.
        mixed.fillCube(0, 0, 0, 1, STONE);
        class_2338 pos = store(1, mixed);
        class_2586 entity = w.method_8321(pos);
        assertFalse(w.method_8320(pos).method_11654(ChiseledBlock.WATERLOGGED));
        w.method_8652(pos.method_10069(0, 1, 0), STONE, 3);
        // The same neighbour change as in the water test, here scheduling nothing because the
        // block is dry.
        assertTrue(w.fluidTicks.isEmpty()); // a dry block schedules no water tick
        VoxelGrid other = VoxelGrid.filled(STONE);
        // Clearing one cell keeps the stone grid from being uniform, so this store must update the
        // existing entity rather than place a plain block.
        other.clear(15, 15, 15);
        store(1, other);
        assertSame(entity, w.method_8321(pos)); // same block entity, new grid
        // The very grid object passed in is kept, not a copy, so later changes to other would show
        // in the world.
        assertSame(other, ChiseledBlock.gridAt(w, pos));
        store(1, VoxelGrid.filled(STONE));
        assertEquals(STONE, w.method_8320(pos));
        store(1, VoxelGrid.empty());
        assertTrue(w.method_8320(pos).method_26215());
    }
}
