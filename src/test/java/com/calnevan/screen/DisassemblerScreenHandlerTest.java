/*
 * Tests the disassembler's menu, opened by using its block: slot 0 takes input and slots 1..9 hold
 * output. Stone splits into eight half bits, a bit into eight of half its edge, and a structure
 * into its item stacks. The input is consumed only when every part fits in the output, and closing
 * the menu hands input and output back to the player.
 */
package com.calnevan.screen;

import static com.calnevan.screen.MergerScreenHandlerTest.assertBit;
import static com.calnevan.screen.MergerScreenHandlerTest.bit;
import static com.calnevan.screen.MergerScreenHandlerTest.put;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnevan.block.ModBlocks;
import com.calnevan.block.PlacedPiece;
import com.calnevan.component.StructureData;
import com.calnevan.item.ModItems;
import com.calnevan.item.StructureItem;
import java.util.List;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import org.junit.jupiter.api.Test;

class DisassemblerScreenHandlerTest {
    static final class_2338 POS = new class_2338(1, 0, 0);
    static final class_2248 STONE = class_2246.field_10340;
    static final class_1792 IRON = class_1802.field_8620;

    static DisassemblerScreenHandler open(Launcher.Game g) {
        g.world().method_8652(POS, ModBlocks.DISASSEMBLER.method_9564(), 3);
        // Using the placed block's top face at its centre opens the menu; the assertion fails the
        // test if the open menu is of another type.
        g.player().interactBlock(class_1268.MAIN_HAND, new class_3965(class_243.method_24953(POS), class_2350.field_11036, POS, false));
        return assertInstanceOf(DisassemblerScreenHandler.class, g.player().currentScreenHandler);
    }

    static class_1799 at(class_1703 h, int slot) {
        return h.field_7761.get(slot).method_7677();
    }

    static List<String> output(class_1703 h) {
        // Renders non-empty output slots 1..9 as strings, so item, count and data are compared
        // together and empty slots drop out.
        return h.field_7761.subList(1, 10).stream().map(s -> s.method_7677()).filter(s -> !s.method_7960()).map(Object::toString).toList();
    }

    @Test
    void usingTheBlockOpensItsHandlerShiftClickFeedsItAndClosingHandsInputAndOutputBack() {
        Launcher.Game g = Launcher.startGame();
        class_3222 p = g.player();
        class_1661 inv = p.method_31548();
        DisassemblerScreenHandler h = open(g);
        assertTrue(h.method_7597(p));
        inv.method_5447(0, new class_1799(STONE, 2));
        inv.method_5447(1, new class_1799(IRON));
        // Shift-clicking slot 37 moves the two stones from inventory slot 0 into the input; both
        // split at once, giving 2 × 8 = 16 half bits.
        h.method_7601(p, 37);
        assertEquals(List.of(bit(STONE, 8, 16).toString()), output(h));
        // Iron is not accepted, so the shift-click yields an empty stack and the iron stays in
        // inventory slot 1.
        assertTrue(h.method_7601(p, 38).method_7960());
        assertEquals(IRON, inv.method_5438(1).method_7909());
        // Shift-clicking output slot 1 moves all 16 bits into the player's inventory.
        h.method_7601(p, 1);
        assertEquals(16, inv.count(ModItems.BIT));
        // a full output keeps the next stone waiting in the input
        for (int slot = 1; slot <= 9; slot++) put(h, slot, new class_1799(IRON, 64));
        put(h, 0, new class_1799(STONE));
        assertEquals(1, at(h, 0).method_7947());
        // Removing the block makes the menu report it can no longer be used.
        g.world().method_8650(POS, false);
        assertFalse(h.method_7597(p));
        p.closeHandledScreen();
        // Closing returns all nine output stacks of 64 iron on top of the one iron still held,
        // plus the waiting stone.
        assertEquals(1 + 9 * 64, inv.count(IRON));
        assertEquals(1, inv.count(STONE.method_8389()));
    }

    @Test
    void takesBlocksBitsAndStructuresApart() {
        Launcher.Game g = Launcher.startGame();
        DisassemblerScreenHandler h = open(g);
        put(h, 0, new class_1799(STONE));
        assertEquals(List.of(bit(STONE, 8, 8).toString()), output(h));
        h = open(g);
        put(h, 0, bit(STONE, 4, 3));
        // Three quarter bits split into 3 × 8 = 24 eighth bits.
        assertEquals(List.of(bit(STONE, 2, 24).toString()), output(h));
        h = open(g);
        StructureData data = StructureData.of(List.of(new PlacedPiece(0, 0, 0, 16, STONE.method_9564()),
                new PlacedPiece(16, 0, 0, 4, class_2246.DIRT.method_9564()), new PlacedPiece(20, 0, 0, 4, class_2246.DIRT.method_9564())));
        put(h, 0, StructureItem.create(data));
        assertEquals(data.toItemStacks().stream().map(Object::toString).toList(), output(h));
        // The two edge-4 dirt pieces come out as 2 dirt bits and the full stone piece as one stone
        // item.
        assertEquals(List.of(bit(class_2246.DIRT, 4, 2).toString(), "1 minecraft:stone"), output(h));
    }

    @Test
    void refusesWhatCannotSplitAndWaitsUntilAllPartsFit() {
        Launcher.Game g = Launcher.startGame();
        DisassemblerScreenHandler h = open(g);
        class_1735 input = h.field_7761.get(0);
        // Edge-1 bits cannot split further, iron and an empty structure have no parts, and output
        // slots accept nothing.
        assertFalse(input.method_7680(bit(STONE, 1, 1)));
        assertFalse(input.method_7680(new class_1799(IRON)));
        assertFalse(input.method_7680(StructureItem.create(StructureData.empty())));
        assertFalse(h.field_7761.get(1).method_7680(new class_1799(STONE)));
        for (int slot = 1; slot <= 8; slot++) put(h, slot, new class_1799(IRON, 64));
        // Slots 1..8 are full and slot 9 holds 60 half bits, room for only 4 of a stone's 8.
        put(h, 9, bit(STONE, 8, 60));
        // four of a stone's eight bits would fit: none go in, the stone waits
        put(h, 0, new class_1799(STONE, 2));
        assertEquals(2, at(h, 0).method_7947());
        assertBit(at(h, 9), STONE, 8, 60);
        // Taking slot 1 frees room, so the two waiting stones split into 16 bits: 4 top up slot 9
        // to 64 and 12 go to slot 1.
        h.takeFromSlot(g.player(), 1);
        assertTrue(at(h, 0).method_7960());
        assertBit(at(h, 9), STONE, 8, 64);
        assertBit(at(h, 1), STONE, 8, 12);
    }
}
