/*
 * Follows a chiseled block's voxel grid through its three copies: written to and read back from a
 * compound, sent to a client world that loads the chunk, and resent to the placing player's client
 * after that client's copy is cleared. The grid is built by using two bit items of different sizes
 * on top of a stone block, so toPieces yields two pieces that every later copy must equal. A
 * second test checks that reading a compound with no grid resets an already filled grid to empty.
 */
package com.calnevan.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnevan.item.BitItem;
import java.util.List;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_638;
import net.minecraft.class_7225;
import org.junit.jupiter.api.Test;

class ChiseledBlockEntityTest {
    static final class_2680 STONE = class_2246.field_10340.method_9564();
    static final class_7225.class_7874 REGS = class_7225.class_7874.EMPTY;

    @Test
    void gridIsSavedLoadedAndReachesClients() {
        Launcher.Game g = Launcher.startGame();
        class_3218 w = g.world();
        class_3222 p = g.player();
        class_2338 pos = new class_2338(10, 65, 10);
        class_2338 below = new class_2338(10, 64, 10);
        w.method_8652(below, STONE, 3);
        p.setStackInHand(class_1268.MAIN_HAND, BitItem.create(new BitPiece(STONE, 8), 1));
        // Using the stone bit on the top face of the stone below puts it into pos; the second,
        // size-2 dirt bit is aimed near the opposite corner at (10.9, 65, 10.9), and the two must
        // come out as separate pieces.
        p.interactBlock(class_1268.MAIN_HAND, new class_3965(new class_243(10.2, 65, 10.2), class_2350.field_11036, below, false));
        p.setStackInHand(class_1268.MAIN_HAND, BitItem.create(new BitPiece(class_2246.DIRT.method_9564(), 2), 1));
        p.interactBlock(class_1268.MAIN_HAND, new class_3965(new class_243(10.9, 65, 10.9), class_2350.field_11036, below, false));
        ChiseledBlockEntity be = (ChiseledBlockEntity) w.method_8321(pos);
        List<PlacedPiece> expected = be.getGrid().toPieces();
        assertEquals(2, expected.size());

        class_2487 nbt = be.method_38244(REGS);
        // The grid is nested under "grid" and stored as a palette plus a bits array.
        class_2487 saved = (class_2487) nbt.get("grid");
        assertTrue(saved.contains("palette") && saved.contains("bits"));
        ChiseledBlockEntity loaded = new ChiseledBlockEntity(pos, be.method_11010());
        // The fresh entity receives the whole compound, not just the grid, as a chunk load would
        // pass it.
        loaded.readNbt(nbt, REGS);
        assertEquals(expected, loaded.getGrid().toPieces());

        class_638 joining = new class_638(g.client()); // a client loading the chunk gets its initial data
        // mirrorTo gives the new client world the server world's contents, standing for the
        // initial chunk data.
        w.mirrorTo(joining);
        assertEquals(expected, ChiseledBlock.gridAt(joining, pos).toPieces());

        ChiseledBlockEntity shown = (ChiseledBlockEntity) g.clientWorld().method_8321(pos); // the update packet resent to the placer
        // Clearing the client copy first means a matching grid after the ticks can only have come
        // from a newly sent update.
        shown.setGrid(VoxelGrid.empty());
        // Three server ticks are allowed for that update to reach the client.
        for (int i = 0; i < 3; i++) g.server().tick();
        assertEquals(expected, shown.getGrid().toPieces());
    }

    @Test
    void dataWithoutGridLoadsEmpty() {
        Launcher.startGame();
        ChiseledBlockEntity be = new ChiseledBlockEntity(new class_2338(0, 0, 0), ModBlocks.CHISELED_BLOCK.method_9564());
        // Starting filled shows that readNbt replaces the grid when the key is absent instead of
        // keeping the old one.
        be.setGrid(VoxelGrid.filled(STONE));
        be.readNbt(new class_2487(), REGS);
        assertTrue(be.getGrid().isEmpty());
    }
}
