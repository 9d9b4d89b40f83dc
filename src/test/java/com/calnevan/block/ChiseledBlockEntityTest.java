package com.calnevan.block;

import static org.junit.jupiter.api.Assertions.*;

import com.calnevan.item.BitItem;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class ChiseledBlockEntityTest {
    static final class_2680 STONE = class_2246.field_10340.method_9564();
    static final class_7225.class_7874 REGS = class_7225.class_7874.EMPTY;

    @Test
    void gridIsSavedLoadedAndReachesClients() {
        var g = Launcher.startGame();
        var w = g.world();
        var p = g.player();
        var pos = new class_2338(10, 65, 10);
        var below = new class_2338(10, 64, 10);
        w.method_8652(below, STONE, 3);
        p.setStackInHand(class_1268.MAIN_HAND, BitItem.create(new BitPiece(STONE, 8), 1));
        p.interactBlock(class_1268.MAIN_HAND, new class_3965(new class_243(10.2, 65, 10.2), class_2350.field_11036, below, false));
        p.setStackInHand(class_1268.MAIN_HAND, BitItem.create(new BitPiece(class_2246.DIRT.method_9564(), 2), 1));
        p.interactBlock(class_1268.MAIN_HAND, new class_3965(new class_243(10.9, 65, 10.9), class_2350.field_11036, below, false));
        var be = (ChiseledBlockEntity) w.method_8321(pos);
        var expected = be.getGrid().toPieces();
        assertEquals(2, expected.size());

        var nbt = be.method_38244(REGS);
        var saved = (class_2487) nbt.get("grid");
        assertTrue(saved.contains("palette") && saved.contains("bits"));
        var loaded = new ChiseledBlockEntity(pos, be.method_11010());
        loaded.readNbt(nbt, REGS);
        assertEquals(expected, loaded.getGrid().toPieces());

        var joining = new class_638(g.client()); // a client loading the chunk gets its initial data
        w.mirrorTo(joining);
        assertEquals(expected, ChiseledBlock.gridAt(joining, pos).toPieces());

        var shown = (ChiseledBlockEntity) g.clientWorld().method_8321(pos); // the update packet resent to the placer
        shown.setGrid(VoxelGrid.empty());
        for (int i = 0; i < 3; i++) g.server().tick();
        assertEquals(expected, shown.getGrid().toPieces());
    }

    @Test
    void dataWithoutGridLoadsEmpty() {
        Launcher.startGame();
        var be = new ChiseledBlockEntity(new class_2338(0, 0, 0), ModBlocks.CHISELED_BLOCK.method_9564());
        be.setGrid(VoxelGrid.filled(STONE));
        be.readNbt(new class_2487(), REGS);
        assertTrue(be.getGrid().isEmpty());
    }
}
