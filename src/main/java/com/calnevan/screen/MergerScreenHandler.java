package com.calnevan.screen;

import com.calnevan.block.BitPiece;
import com.calnevan.block.ModBlocks;
import com.calnevan.item.BitItem;
import com.calnevan.item.ModItems;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1731;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_3914;
import net.minecraft.class_7923;

/**
 * Recipeless combining: eight bits of the same block and edge become one bit of twice the edge,
 * or the block itself from edge 8 up. You pay in mass, not in materials.
 */
public class MergerScreenHandler extends MachineScreenHandler {
    public static final int GRID_SIZE = 9;
    public static final int RESULT_SLOT = 0;

    private static final int GRID_START = 1;
    /**
     * Used both as the bits a merge needs and as the bits one take removes.
     */
    private static final int PIECES_PER_STEP = 8; // a full piece is 2^3 of the half below it

    private final class_1277 input = new class_1277(GRID_SIZE);
    // holds the preview of the merge; taking it consumes the inputs
    private final class_1731 result = new class_1731();

    public MergerScreenHandler(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, class_3914.field_17304);
    }

    public MergerScreenHandler(int syncId, class_1661 playerInventory, class_3914 context) {
        super(ModScreenHandlers.MERGER, syncId, context, ModBlocks.MERGER);
        // Only the grid is listened to; the result is always recomputed from it.
        input.method_5489(this::method_7609);

        method_7621(new ResultSlot(result, RESULT_SLOT, 124, 35));

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                method_7621(new BitOnlySlot(input, column + row * 3, 30 + column * 18, 17 + row * 18));
            }
        }
        addPlayerSlots(playerInventory);
    }

    @Override
    public void method_7609(class_1263 inventory) {
        if (inventory == input) updateResult();
        super.method_7609(inventory);
    }

    /** The merged result, or {@code EMPTY} unless the grid holds at least eight matching bits. */
    private class_1799 merged() {
        class_2960 source = null;
        int edge = -1;
        int count = 0;
        // All non-empty slots must be bits of one source and one edge. Any other item, a missing
        // source or a mismatch clears the result. Counts add up across slots, so 5 and 3 make 8.
        for (int slot = 0; slot < input.method_5439(); slot++) {
            class_1799 stack = input.method_5438(slot);
            if (stack.method_7960()) continue;
            if (!stack.method_31574(ModItems.BIT)) return class_1799.field_8037;
            class_2960 id = BitItem.sourceOf(stack);
            int stackEdge = BitItem.edgeOf(stack);
            if (id == null) return class_1799.field_8037;
            if (source == null) {
                source = id;
                edge = stackEdge;
            } else if (!source.equals(id) || edge != stackEdge) {
                return class_1799.field_8037;
            }
            count += stack.method_7947();
        }
        // A source that no longer names a registered block gives no result.
        if (source == null || count < PIECES_PER_STEP || !class_7923.field_41175.method_10250(source)) {
            return class_1799.field_8037;
        }
        class_2248 block = class_7923.field_41175.method_63535(source);
        // blocks without an item (like air) can't be merged
        if (block.method_8389() == class_1802.field_8162) return class_1799.field_8037;
        // from edge 8 up the pieces make up the whole block
        if (edge >= BitPiece.MAX_EDGE) return new class_1799(block.method_8389());
        // Always exactly one result: 16 matching bits still show one, and each take consumes only
        // eight.
        return BitItem.create(source, edge * 2, 1);
    }

    private void updateResult() {
        // Only a preview; nothing leaves the grid until the result is taken.
        result.method_5447(RESULT_SLOT, merged());
        method_7623();
    }

    /** Removes eight bits from the grid, taking from the first non-empty slots. */
    private void consumeEight() {
        int remaining = PIECES_PER_STEP;
        // merged() has already checked that every bit matches, so which slots supply the eight
        // does not matter. For example, slots of 3, 3 and 5 give 3, 3 and 2.
        for (int slot = 0; slot < input.method_5439() && remaining > 0; slot++) {
            class_1799 stack = input.method_5438(slot);
            if (stack.method_7960()) continue;
            int take = Math.min(remaining, stack.method_7947());
            input.method_5434(slot, take);
            remaining -= take;
        }
    }

    @Override
    protected int machineSlotCount() {
        return 1 + GRID_SIZE;
    }

    @Override
    protected boolean acceptsFromPlayer(int machineSlot) {
        // Shift-click never targets the result slot at 0.
        return machineSlot >= GRID_START;
    }

    @Override
    protected class_1263[] returnedOnClose() {
        // The result is not returned because it is only a preview of the grid; returning it as
        // well would count the same bits twice.
        return new class_1263[]{input};
    }

    private static class BitOnlySlot extends class_1735 {
        BitOnlySlot(class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            // merged() also refuses non-bits, so this is only the first check.
            return stack.method_31574(ModItems.BIT);
        }
    }

    private class ResultSlot extends class_1735 {
        ResultSlot(class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            return false; // filled by combining, not by hand
        }

        @Override
        public void method_7667(class_1657 player, class_1799 stack) {
            // Consumes before recomputing so the next preview reflects what remains. For example,
            // 16 bits leave 8, which show another result.
            consumeEight();
            updateResult();
            super.method_7667(player, stack);
        }
    }
}
