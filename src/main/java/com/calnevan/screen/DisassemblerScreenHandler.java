/*
 * Takes apart items placed in a single input slot and puts the parts into a nine-slot output grid,
 * repeating until the input runs out or the parts no longer fit. A change to either inventory
 * calls back into method_7609, which runs process. process asks partsOf for the split of the
 * current input stack, hands that list to insertAll, and removes one input item only when every
 * part was placed. partsOf is static and also decides what InputSlot accepts, so only items with a
 * nonempty split can be placed by hand.
 */
package com.calnevan.screen;

import com.calnevan.block.BitPiece;
import com.calnevan.block.ModBlocks;
import com.calnevan.component.StructureData;
import com.calnevan.item.BitItem;
import com.calnevan.item.ModItems;
import com.calnevan.item.StructureItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_3914;
import net.minecraft.class_7923;

/**
 * Slot 0 is the input, 1-9 the output. Whatever goes in is taken apart: a structure into its
 * stored items, a bit into eight bits of half its edge, a block into eight edge-8 bits, so
 * feeding those back to the merger rebuilds the original.
 */
public class DisassemblerScreenHandler extends MachineScreenHandler {
    public static final int INPUT_SLOT = 0;
    private static final int OUTPUT_START = 1;
    public static final int OUTPUT_SIZE = 9;

    private final class_1277 input = new class_1277(1);
    private final class_1277 output = new class_1277(OUTPUT_SIZE);
    /**
     * True while process runs; method_7609 skips processing when it is set, so the listener calls
     * fired by process's own writes don't recurse into it.
     */
    private boolean processing;

    public DisassemblerScreenHandler(int syncId, class_1661 playerInventory) {
        // With the empty context, the close-time handback in the base class runs nothing for this
        // instance.
        this(syncId, playerInventory, class_3914.field_17304);
    }

    public DisassemblerScreenHandler(int syncId, class_1661 playerInventory, class_3914 context) {
        super(ModScreenHandlers.DISASSEMBLER, syncId, context, ModBlocks.DISASSEMBLER);
        input.method_5489(this::method_7609);
        output.method_5489(this::method_7609);

        method_7621(new InputSlot(input, INPUT_SLOT, 34, 35));

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                method_7621(new OutputSlot(output, column + row * 3, 92 + column * 18, 17 + row * 18));
            }
        }
        addPlayerSlots(playerInventory);
    }

    @Override
    public void method_7609(class_1263 inventory) {
        // Output changes count too: taking items out of a full grid frees room, so a waiting input
        // resumes.
        if (!processing && (inventory == input || inventory == output)) {
            process();
        }
        super.method_7609(inventory);
    }

    private void process() {
        processing = true;
        try {
            while (true) {
                class_1799 in = input.method_5438(INPUT_SLOT);
                if (in.method_7960()) break;
                List<class_1799> parts = partsOf(in);
                // When the input can't split or its parts don't all fit, the input stays put and
                // is retried on the next inventory change.
                if (parts.isEmpty() || !insertAll(parts)) break;
                // One input item per round, so three blocks give three rounds of eight bits, 24 in
                // all, if there is room.
                input.method_5434(INPUT_SLOT, 1);
            }
        } finally {
            processing = false;
        }
        // Pushes the changed slot contents to the client.
        method_7623();
    }

    /** The split of one input stack, or empty if it can't or shouldn't be taken apart. */
    public static List<class_1799> partsOf(class_1799 stack) {
        if (stack.method_31574(ModItems.STRUCTURE)) {
            StructureData data = StructureItem.dataOf(stack);
            // Missing or empty structure data gives no parts, which also makes InputSlot refuse
            // the item.
            return data == null || data.isEmpty() ? List.of() : data.toItemStacks();
        }
        if (stack.method_31574(ModItems.BIT)) {
            // split a bit into eight of half its edge; an edge-1 bit can't split further
            int edge = BitItem.edgeOf(stack);
            // Bits with no recorded source block are not split; an edge-4 bit becomes eight edge-2
            // bits.
            if (edge <= 1 || BitItem.sourceOf(stack) == null) return List.of();
            return List.of(BitItem.create(BitItem.sourceOf(stack), edge / 2, 8));
        }
        // Any block item qualifies; its block's registry id becomes the source of the bits, at
        // BitPiece.MAX_EDGE.
        if (stack.method_7909() instanceof class_1747 blockItem) {
            // a whole block becomes eight edge-8 bits; feeding those to the merger rebuilds it
            return List.of(BitItem.create(class_7923.field_41175.method_10221(blockItem.method_7711()),
                    BitPiece.MAX_EDGE, 8));
        }
        return List.of();
    }

    /** Inserts atomically: either every part fits into the output grid, or none of it does. */
    private boolean insertAll(List<class_1799> parts) {
        // Works on copies of the output stacks, so a part that doesn't fit leaves the real grid
        // unchanged.
        List<class_1799> trial = new ArrayList<>(output.method_5439());
        for (int slot = 0; slot < output.method_5439(); slot++) trial.add(output.method_5438(slot).method_7972());

        for (class_1799 part : parts) {
            class_1799 remaining = part.method_7972();
            // First pass tops up matching stacks, with item and components equal, up to each
            // stack's max count; eight bits into a slot holding 60 of 64 move 4 and leave 4.
            for (int slot = 0; slot < trial.size() && !remaining.method_7960(); slot++) {
                class_1799 existing = trial.get(slot);
                if (!existing.method_7960() && class_1799.method_31577(existing, remaining)) {
                    int room = existing.method_7914() - existing.method_7947();
                    int move = Math.min(room, remaining.method_7947());
                    existing.method_7933(move);
                    remaining.method_7934(move);
                }
            }
            // Second pass drops what is left, whole, into the first empty slot and zeroes it,
            // which ends the loop.
            for (int slot = 0; slot < trial.size() && !remaining.method_7960(); slot++) {
                if (trial.get(slot).method_7960()) {
                    trial.set(slot, remaining.method_7972());
                    remaining.method_7939(0);
                }
            }
            // Returning here skips the write-back, so parts already placed into trial are
            // discarded too.
            if (!remaining.method_7960()) return false;
        }
        // Each write may fire the listener; the processing flag keeps that from starting another
        // round.
        for (int slot = 0; slot < output.method_5439(); slot++) output.method_5447(slot, trial.get(slot));
        return true;
    }

    @Override
    protected int machineSlotCount() {
        return 1 + OUTPUT_SIZE;
    }

    @Override
    protected boolean acceptsFromPlayer(int machineSlot) {
        // Shift-clicks from the player go only to the input; output slots just send items back to
        // the player.
        return machineSlot == INPUT_SLOT;
    }

    @Override
    protected class_1263[] returnedOnClose() {
        // Unclaimed output is handed back along with the input when the screen closes.
        return new class_1263[]{input, output};
    }

    private static class InputSlot extends class_1735 {
        InputSlot(class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            // Hand placement accepts exactly what process could split, so an item that can't be
            // split never sits in the input.
            return !partsOf(stack).isEmpty();
        }
    }

    private static class OutputSlot extends class_1735 {
        OutputSlot(class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            return false; // filled by processing, not by hand
        }
    }
}
