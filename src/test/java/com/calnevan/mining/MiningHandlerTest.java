/*
 * Tests block breaking by player size through `breakBlock`. At 0.25 the player carves the aimed
 * edge-4 cube into a bit drop, sends one piece-broken payload and delays a later block packet by
 * three ticks, while blocks that cannot be carved break normally. At sizes 2 and 3 the player
 * removes a cube of blocks as one structure item, skipping water, bedrock and cells outside the
 * world border, and at size 2 the break rate grows with that cube. At normal size a chiseled block
 * comes off whole, or as a bit if it holds one piece.
 */
package com.calnevan.mining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnevan.block.ChiseledBlock;
import com.calnevan.block.ModBlocks;
import com.calnevan.block.PlacedPiece;
import com.calnevan.block.VoxelGrid;
import com.calnevan.component.StructureData;
import com.calnevan.entity.DropScale;
import com.calnevan.item.BitItem;
import com.calnevan.item.ModItems;
import com.calnevan.item.StructureItem;
import com.calnevan.net.PieceBrokenPayload;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.PayloadPacket;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4970;
import org.junit.jupiter.api.Test;

class MiningHandlerTest {
    static final class_2680 STONE = class_2246.field_10340.method_9564(), DIRT = class_2246.DIRT.method_9564(),
            AIR = class_2246.field_10124.method_9564(), WATER = class_2246.field_10382.method_9564(),
            BEDROCK = class_2246.BEDROCK.method_9564();
    /**
     * These fields are built anew for every test instance, so each test has its own game, world
     * and player.
     */
    final Launcher.Game g = Launcher.startGame();
    final class_3218 w = g.world();
    final class_3222 p = g.player();

    /** A plain block with a block entity and an item (the stand-in has no vanilla one). */
    static final class Chest extends class_2248 implements class_2343 {
        final class_2591<class_2586> type = new class_2591<>((pos, s) -> null, Set.of(this));

        Chest() {
            super(class_4970.class_2251.method_9637().method_9632(2.5F));
        }

        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) {
            return new class_2586(type, pos, state) {};
        }

        @Override
        public class_1792 method_8389() {
            // The item returned here is what the assertions on `dropped()` expect after a Chest is
            // broken.
            return class_1802.field_8465;
        }
    }

    static class_2338 at(int x, int y, int z) {
        return new class_2338(x, y, z);
    }

    List<class_1542> items() {
        return w.getEntities().stream().filter(e -> e instanceof class_1542).map(e -> (class_1542) e).toList();
    }

    class_1542 onlyItem() {
        assertEquals(1, items().size());
        // `items()` is re-read here; it filters the world's entities each time, so this list
        // matches the one just counted.
        return items().getFirst();
    }

    List<class_1792> dropped() {
        return items().stream().map(i -> i.getStack().method_7909()).toList();
    }

    void pickaxe() {
        p.setStackInHand(class_1268.MAIN_HAND, new class_1799(class_1802.field_8403));
    }

    @Test
    void tinyPlayerCarvesTheAimedPiece() {
        g.run("size 0.25");
        pickaxe();
        class_2338 block = at(1, 0, 0);
        w.method_8652(block, STONE, 3);
        p.setPosition(0.5, 0, 0.5);
        p.lookAt(new class_243(1, 0.8, 0.3)); // west face: bits (0, 12, 4), cube (0..3, 12..15, 4..7)
        // A carve returns false because the block stays in place, now chiseled.
        assertFalse(p.breakBlock(block));
        assertTrue(w.method_8320(block).method_27852(ModBlocks.CHISELED_BLOCK));
        VoxelGrid grid = ChiseledBlock.gridAt(w, block);
        // The grid holds 16³ = 4096 cells; one edge-4 cube removes 4³ = 64.
        assertEquals(4096 - 64, grid.count());
        for (class_2338 bit : class_2338.method_10097(at(0, 12, 4), at(3, 15, 7))) {
            assertFalse(grid.isFilled(bit.method_10263(), bit.method_10264(), bit.method_10260()));
        }
        class_1542 item = onlyItem();
        assertEquals(class_2246.field_10340, BitItem.blockOf(item.getStack()));
        assertEquals(4, BitItem.edgeOf(item.getStack()));
        // The drop sits at the carved cube's centre: x 1 + 2/16 = 1.125, y 14/16 = 0.875, z 6/16 =
        // 0.375.
        assertEquals(new class_243(1.125, 0.875, 0.375), item.getPos());
        assertEquals(0.25F, DropScale.of(item));
        // Exactly one payload carries the block, the cube's corner (0, 12, 4), its edge 4 and the
        // stone state.
        assertEquals(List.of(new PieceBrokenPayload(block, 0, 12, 4, 4, STONE)), p.field_13987.sentPackets.stream()
                .filter(s -> s instanceof PayloadPacket pp && pp.payload() instanceof PieceBrokenPayload)
                .map(s -> ((PayloadPacket) s).payload()).toList());
        // The packet of this type must not be sent before any of the first three ticks, and
        // exactly one is present after the third.
        for (int tick = 0; tick < 3; tick++) {
            assertFalse(p.field_13987.sentPackets.stream().anyMatch(s -> s instanceof class_2622), "tick " + tick);
            g.server().tick();
        }
        assertEquals(1, p.field_13987.sentPackets.stream().filter(s -> s instanceof class_2622).count());
    }

    @Test
    void tinyPlayerLeavesToVanillaWhatCannotBeCarved() {
        g.run("size 0.25");
        // The aim misses the block, so the centre cube is carved: already empty, nothing happens.
        VoxelGrid grid = VoxelGrid.filled(DIRT);
        // Removes the edge-4 cube at (8, 8, 8), the centre cube the missed aim selects, so the
        // carve finds nothing to take.
        grid.removeCube(8, 8, 8, 4);
        ChiseledBlock.store(w, at(7, 0, 0), grid);
        p.setPosition(0.5, 0, 0.5);
        // Turns the player to face away from the block so the aim misses it.
        p.setRotation(90, 0);
        assertFalse(p.breakBlock(at(7, 0, 0)));
        assertEquals(4096 - 64, ChiseledBlock.gridAt(w, at(7, 0, 0)).count());
        assertTrue(items().isEmpty());
        w.method_8652(at(3, 0, 0), STONE, 3); // needs a pickaxe, none held: no drop
        w.method_8652(at(4, 0, 0), new Chest().method_9564(), 3);
        w.method_8652(at(5, 0, 0), class_2246.SHORT_GRASS.method_9564(), 3); // not a full cube
        for (int x = 3; x <= 5; x++) {
            assertTrue(p.breakBlock(at(x, 0, 0)));
            assertEquals(AIR, w.method_8320(at(x, 0, 0)));
        }
        // Stone drops nothing without a pickaxe; the Chest and grass each drop their own item, in
        // the x order 4 then 5.
        assertEquals(List.of(class_1802.field_8465, class_2246.SHORT_GRASS.method_8389()), dropped());
    }

    @Test
    void giantBreaksTheWholeCube() {
        // At size 3 the broken cube has edge 3 centred on t, spanning -1..1 on each axis around
        // it.
        g.run("size 3");
        class_2338 t = at(0, 5, 0);
        for (class_2338 c : class_2338.method_10097(t.method_10069(-1, -1, -1), t.method_10069(1, 1, 1))) {
            w.method_8652(c, DIRT, 3);
        }
        VoxelGrid carved = VoxelGrid.filled(STONE);
        carved.removeCube(0, 0, 0, 8);
        ChiseledBlock.store(w, t.method_10069(0, 1, 0), carved);
        w.method_8652(t.method_10069(1, 0, 0), STONE, 3); // not harvestable by hand
        w.method_8652(t.method_10069(0, -1, 0), AIR, 3);
        w.method_8652(t.method_10069(-1, 0, 0), WATER, 3);
        w.method_8652(t.method_10069(0, 0, 1), BEDROCK, 3);
        w.method_8652(t.method_10069(0, 0, -1), new Chest().method_9564(), 3); // breaks normally
        List<PlacedPiece> expected = new ArrayList<>();
        for (PlacedPiece piece : carved.toPieces()) {
            // Pieces are placed in structure coordinates whose origin is the cube's minimum corner
            // (-1, 4, -1): the block above t at (0, 6, 0) becomes (1 × 16, 2 × 16, 1 × 16) = (16,
            // 32, 16).
            expected.add(piece.offset(16, 32, 16));
        }
        List<class_2680> before = new ArrayList<>();
        for (class_2338 c : class_2338.method_10097(t.method_10069(-1, -1, -1), t.method_10069(1, 1, 1))) {
            class_2680 s = w.method_8320(c);
            before.add(s);
            if (s == DIRT) {
                // The same corner origin gives each dirt block at (x, y, z) the offset ((x + 1) ×
                // 16, (y - 4) × 16, (z + 1) × 16).
                expected.add(new PlacedPiece((c.method_10263() + 1) * 16, (c.method_10264() - 4) * 16, (c.method_10260() + 1) * 16, 16, DIRT));
            }
        }
        assertFalse(p.breakBlock(t));
        int i = 0;
        for (class_2338 c : class_2338.method_10097(t.method_10069(-1, -1, -1), t.method_10069(1, 1, 1))) {
            class_2680 was = before.get(i++);
            // Every cell ends as air except water and bedrock; the stone cell is cleared yet adds
            // no piece to the structure.
            assertEquals(was == WATER || was == BEDROCK ? was : AIR, w.method_8320(c), c.toString());
        }
        // The Chest's own item comes first and the structure second, so `items().get(1)` picks the
        // structure.
        assertEquals(List.of(class_1802.field_8465, ModItems.STRUCTURE), dropped());
        class_1542 item = items().get(1);
        assertEquals(StructureData.of(expected), StructureItem.dataOf(item.getStack()));
        // The structure drops at the cube's centre, which is t's centre (0.5, 5.5, 0.5).
        assertEquals(new class_243(0.5, 5.5, 0.5), item.getPos());
        assertEquals(3F, DropScale.of(item));
    }

    @Test
    void giantCubeOfEdgeTwoStartsAtMinusOneAndStopsAtTheBorder() {
        g.run("size 2");
        w.method_8621().setSize(2); // columns x, z in -1..0 are inside
        for (class_2338 c : class_2338.method_10097(at(-1, 3, -1), at(1, 8, 1))) {
            w.method_8652(c, DIRT, 3);
        }
        // With edge 2 the cube spans target - 1 to target on each axis, here x 0..1, y 5..6, z
        // 0..1; only column x 0, z 0 is inside the border, so two blocks are taken.
        assertFalse(p.breakBlock(at(1, 6, 1)));
        for (class_2338 c : class_2338.method_10097(at(-1, 3, -1), at(1, 8, 1))) {
            boolean taken = c.method_10263() == 0 && c.method_10260() == 0 && (c.method_10264() == 5 || c.method_10264() == 6);
            assertEquals(taken ? AIR : DIRT, w.method_8320(c), c.toString());
        }
        class_1542 item = onlyItem();
        assertEquals(2, StructureItem.dataOf(item.getStack()).pieceCount());
        // The drop sits at the cube's centre: x and z 0..2 give 1, y 5..7 gives 6.
        assertEquals(new class_243(1, 6, 1), item.getPos());
    }

    @Test
    void normalPlayerTakesAChiselledBlockWhole() {
        class_2338 block = at(2, 0, 0);
        VoxelGrid grid = VoxelGrid.filled(DIRT);
        // Half-edge stone at the grid's corner inside an otherwise dirt grid gives a grid of
        // several pieces, so the drop is a structure.
        grid.fillCube(0, 0, 0, 8, STONE);
        List<PlacedPiece> pieces = grid.toPieces();
        ChiseledBlock.store(w, block, grid);
        assertFalse(p.breakBlock(block));
        assertEquals(AIR, w.method_8320(block));
        class_1542 item = onlyItem();
        assertEquals(StructureData.of(pieces), StructureItem.dataOf(item.getStack()));
        assertEquals(new class_243(2.5, 0.5, 0.5), item.getPos());
        assertTrue(w.worldEvents.contains(new class_1937.WorldEvent(2001, block, class_2248.method_9507(STONE))));
    }

    @Test
    void aSingleChiselledPieceDropsAsABit() {
        // A single edge-8 stone cube in an empty grid is one piece, so breaking drops a bit of
        // that edge instead of a structure.
        VoxelGrid grid = VoxelGrid.empty();
        grid.fillCube(8, 8, 8, 8, STONE);
        ChiseledBlock.store(w, at(2, 0, 0), grid);
        assertFalse(p.breakBlock(at(2, 0, 0)));
        class_1799 stack = onlyItem().getStack();
        assertEquals(class_2246.field_10340, BitItem.blockOf(stack));
        assertEquals(8, BitItem.edgeOf(stack));
    }

    @Test
    void giantBreaksAtTheRateOfTheWholeCube() {
        pickaxe();
        class_2338 t = at(0, 5, 0);
        // Stone at t and three neighbours inside the edge-2 cube spanning t - 1 to t on each axis.
        for (class_2338 c : List.of(t, t.method_10069(-1, 0, 0), t.method_10069(0, -1, 0), t.method_10069(0, 0, -1))) {
            w.method_8652(c, STONE, 3);
        }
        w.method_8652(t.method_10069(-1, -1, -1), BEDROCK, 3); // left out of the sum
        // The single-block rate is measured at normal size before the resize, so it holds no cube
        // sum.
        float single = STONE.method_26165(p, w, t);
        g.run("size 2");
        // At size 2 the same call on t returns twice the single rate.
        assertEquals(2 * single, STONE.method_26165(p, w, t), 1e-6);
        assertEquals(0F, BEDROCK.method_26165(p, w, at(20, 20, 20))); // nothing to weigh: vanilla's 0
    }
}
