/*
 * Checks the merger block's screen handler in a game from Launcher.startGame: open() places the
 * merger at POS and has the player use it, and each test fills grid slots with put() and reads
 * slot 0, which previews the merge. Eight bits of one source block and one edge merge into one bit
 * of twice the edge, and taking or shift-clicking slot 0 uses up eight grid bits. Grid slots start
 * at 1 and the player's inventory at handler slot 10.
 */
package com.calnevan.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnevan.block.ModBlocks;
import com.calnevan.item.BitItem;
import com.calnevan.item.ModItems;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class MergerScreenHandlerTest {
    static final class_2338 POS = new class_2338(1, 0, 0);

    /**
     * assertInstanceOf fails the test at once unless using the block left a MergerScreenHandler
     * open, so callers always get one back.
     */
    static MergerScreenHandler open(Launcher.Game g) {
        g.world().method_8652(POS, ModBlocks.MERGER.method_9564(), 3);
        g.player().interactBlock(class_1268.MAIN_HAND, new class_3965(class_243.method_24953(POS), class_2350.field_11036, POS, false));
        return assertInstanceOf(MergerScreenHandler.class, g.player().currentScreenHandler);
    }

    static class_1799 bit(class_2248 block, int edge, int count) {
        return BitItem.create(class_7923.field_41175.method_10221(block), edge, count);
    }

    /**
     * Compares only toString output, so the check is exactly as strict as that string.
     */
    static void assertBit(class_1799 stack, class_2248 block, int edge, int count) {
        assertEquals(bit(block, edge, count).toString(), stack.toString());
    }

    /**
     * Sets the slot directly, with no click; the tests expect slot 0 to refresh its preview from
     * that alone.
     */
    static void put(class_1703 h, int slot, class_1799 stack) {
        h.field_7761.get(slot).method_53512(stack);
    }

    @Test
    void usingTheBlockOpensItsHandlerWhichClosesOnceTheBlockIsBrokenAndHandsTheGridBack() {
        Launcher.Game g = Launcher.startGame();
        class_3222 p = g.player();
        MergerScreenHandler h = open(g);
        assertTrue(h.method_7597(p));
        put(h, 1, bit(class_2246.field_10340, 2, 8));
        p.breakBlock(POS);
        g.server().tick();
        // the handler closed within the tick: the eight bits come back, the preview of their merge does not
        assertNull(p.currentScreenHandler);
        assertEquals(8, p.method_31548().count(ModItems.BIT));
    }

    @Test
    void eightMatchingBitsAcrossSlotsMergeIntoOneOfTwiceTheEdge() {
        Launcher.Game g = Launcher.startGame();
        MergerScreenHandler h = open(g);
        class_2248 stone = class_2246.field_10340;
        put(h, 1, bit(stone, 2, 5));
        put(h, 2, bit(stone, 2, 3));
        // 5 + 3 = 8 edge-2 bits split over two slots already preview one edge-4 bit.
        assertBit(h.field_7761.get(0).method_7677(), stone, 4, 1);
        put(h, 3, bit(stone, 2, 8));
        assertBit(h.takeFromSlot(g.player(), 0), stone, 4, 1);
        // slots 5, 3, 8 gave 5 and 3; the other eight still preview a result
        assertBit(h.field_7761.get(3).method_7677(), stone, 2, 8);
        // Shift-clicking slot 0 yields one more edge-4 bit from slot 3's eight, after which the
        // grid and the preview are both empty.
        assertBit(h.method_7601(g.player(), 0), stone, 4, 1);
        assertTrue(h.field_7761.get(0).method_7677().method_7960());
        assertTrue(h.field_7761.get(3).method_7677().method_7960());
    }

    @Test
    void anythingButEightBitsOfOneSourceAndEdgePreviewsNothing() {
        MergerScreenHandler h = open(Launcher.startGame());
        class_2248 stone = class_2246.field_10340;
        put(h, 1, bit(stone, 2, 7));
        assertTrue(h.field_7761.get(0).method_7677().method_7960());
        // Dirt makes eight bits but from two sources, and an edge-4 bit then mixes edges; both
        // leave slot 0 empty.
        put(h, 2, bit(class_2246.DIRT, 2, 1));
        assertTrue(h.field_7761.get(0).method_7677().method_7960());
        put(h, 2, bit(stone, 4, 1));
        assertTrue(h.field_7761.get(0).method_7677().method_7960());
        put(h, 2, class_1799.field_8037);
        // Eight edge-8 bits give one plain stone stack, as its toString shows, not a bit.
        put(h, 1, bit(stone, 8, 8));
        assertEquals("1 minecraft:stone", h.field_7761.get(0).method_7677().toString());
        // The source id calnevan:gone, then field_10124 as source, each leave slot 0 empty though
        // count and edge fit.
        put(h, 1, BitItem.create(class_2960.method_60655("calnevan", "gone"), 2, 8));
        assertTrue(h.field_7761.get(0).method_7677().method_7960());
        put(h, 1, bit(class_2246.field_10124, 2, 8));
        assertTrue(h.field_7761.get(0).method_7677().method_7960());
        assertFalse(h.field_7761.get(1).method_7680(new class_1799(class_1802.field_8620)));
    }

    @Test
    void shiftClickMovesBitsIntoTheGridOnlyAndTheResultOut() {
        Launcher.Game g = Launcher.startGame();
        class_3222 p = g.player();
        class_1661 inv = p.method_31548();
        MergerScreenHandler h = open(g);
        inv.method_5447(0, bit(class_2246.field_10340, 2, 16));
        inv.method_5447(1, new class_1799(class_1802.field_8620, 5));
        // hotbar slot 0 is handler slot 10 + 27
        h.method_7601(p, 37);
        assertBit(h.field_7761.get(1).method_7677(), class_2246.field_10340, 2, 16);
        assertTrue(h.method_7601(p, 38).method_7960());
        assertEquals(5, inv.count(class_1802.field_8620));
        // One shift-click on the result merges once: eight of the sixteen stay in slot 1, and the
        // edge-4 bit is expected in inventory slot 8, not in the emptied slot 0.
        h.method_7601(p, 0);
        assertBit(h.field_7761.get(1).method_7677(), class_2246.field_10340, 2, 8);
        assertBit(inv.method_5438(8), class_2246.field_10340, 4, 1);
        h.method_7601(p, 1);
        assertBit(inv.method_5438(7), class_2246.field_10340, 2, 8);
        assertTrue(h.field_7761.get(0).method_7677().method_7960());
    }
}
