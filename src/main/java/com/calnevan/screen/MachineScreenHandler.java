package com.calnevan.screen;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_3914;
import net.minecraft.class_3917;

/**
 * Shared plumbing for our block machines: the player's 27+9 inventory, the stack shuffling both
 * sides expect, and validity against the machine block. Subclasses add their own slot layout.
 */
public abstract class MachineScreenHandler extends class_1703 {
    /**
     * 27 main inventory slots plus 9 hotbar slots.
     */
    protected static final int PLAYER_SLOTS = 27 + 9;

    protected final class_3914 context;
    private final class_2248 block;

    protected MachineScreenHandler(class_3917<?> type, int syncId,
                                   class_3914 context, class_2248 block) {
        super(type, syncId);
        this.context = context;
        this.block = block;
    }

    /** Adds the standard player inventory and hotbar, under whatever the machine laid out above. */
    protected void addPlayerSlots(class_1661 playerInventory) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Main rows use player inventory indices 9-35, added before the hotbar indices 0-8
                // below.
                method_7621(new class_1735(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            method_7621(new class_1735(playerInventory, column, 8 + column * 18, 142));
        }
    }

    /** Slots belonging to the machine; player slots and hotbar always follow. */
    protected abstract int machineSlotCount();

    /** Whether {@code machineSlot} accepts stacks from the player's inventory. */
    protected abstract boolean acceptsFromPlayer(int machineSlot);

    /** Inventories whose contents return to the player when the screen closes. */
    protected abstract class_1263[] returnedOnClose();

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = this.field_7761.get(index);
        if (slot == null || !slot.method_7681()) return class_1799.field_8037;

        class_1799 inSlot = slot.method_7677();
        class_1799 moved = inSlot.method_7972();
        // Machine slots come first at 0..machineEnd-1, then 36 player slots. For example, the
        // merger has 10 machine slots, so player slots are 10-45.
        int machineEnd = machineSlotCount();
        int playerEnd = machineEnd + PLAYER_SLOTS;

        if (index < machineEnd) {
            if (!this.method_7616(inSlot, machineEnd, playerEnd, true)) return class_1799.field_8037;
            slot.method_7670(inSlot, moved);
        } else {
            boolean placed = false;
            // Tries each accepting machine slot in order and stops at the first one that takes
            // anything.
            for (int target = 0; target < machineEnd && !placed; target++) {
                if (acceptsFromPlayer(target)) placed = this.method_7616(inSlot, target, target + 1, false);
            }
            if (!placed) return class_1799.field_8037;
        }

        if (inSlot.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        // Returning empty when the count did not change tells the caller that nothing moved.
        if (inSlot.method_7947() == moved.method_7947()) return class_1799.field_8037;
        // Runs the slot's take hook, so shift-clicking the merger result consumes its inputs just
        // like a normal take.
        slot.method_7667(player, inSlot);
        return moved;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Only usable while the machine block at the context position is still valid for this
        // player.
        return method_17695(this.context, player, this.block);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        for (class_1263 inventory : returnedOnClose()) {
            // Each returned inventory is handed back to the player through the context.
            this.context.method_17393((world, pos) -> this.method_7607(player, inventory));
        }
    }
}
