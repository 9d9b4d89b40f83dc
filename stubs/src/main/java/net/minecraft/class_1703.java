// Stand-in for Minecraft's ScreenHandler (class_1703): the slots of an open container screen and the moves between them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    private final List<class_1799> trackedStacks = new ArrayList<>();
    private final class_3917<?> type;
    public final int syncId;
    private class_1799 cursorStack = class_1799.field_8037;
    /** How many slot changes sendContentUpdates has seen. */
    public int revision;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.syncId = syncId;
    }

    public class_3917<?> getType() {
        return type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.id = field_7761.size();
        field_7761.add(slot);
        trackedStacks.add(class_1799.field_8037);
        return slot;
    }

    public abstract class_1799 method_7601(class_1657 player, int index);

    public abstract boolean method_7597(class_1657 player);

    /** Closing hands the stack held on the cursor back to the player. */
    public void method_7595(class_1657 player) {
        if (!cursorStack.method_7960()) {
            player.method_31548().method_7398(cursorStack);
            cursorStack = class_1799.field_8037;
        }
    }

    protected void method_7607(class_1657 player, class_1263 inventory) {
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.removeStack(slot);
            if (!stack.method_7960()) {
                player.method_31548().method_7398(stack);
            }
        }
    }

    public void method_7609(class_1263 inventory) {
        method_7623();
    }

    /** Notes each slot whose stack differs from what was last seen. */
    public void method_7623() {
        for (int i = 0; i < field_7761.size(); i++) {
            class_1799 now = field_7761.get(i).method_7677();
            class_1799 seen = trackedStacks.get(i);
            if (now.method_7947() != seen.method_7947() || !class_1799.method_31577(now, seen)) {
                trackedStacks.set(i, now.method_7972());
                revision++;
            }
        }
    }

    /**
     * Moves {@code stack} into slots start..end-1 (from the end when fromLast): first tops up
     * stacks of the same item, then fills empty slots, honouring each slot's canInsert and limit.
     */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int n = 0; n < end - start && !stack.method_7960(); n++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - n : start + n);
                class_1799 there = slot.method_7677();
                if (!slot.method_7680(stack)) {
                    continue;
                }
                if (pass == 0 && !there.method_7960() && class_1799.method_31577(there, stack)) {
                    int move = Math.min(stack.method_7947(), slot.getMaxItemCount(there) - there.method_7947());
                    if (move > 0) {
                        there.method_7933(move);
                        stack.method_7934(move);
                        slot.method_7668();
                        moved = true;
                    }
                } else if (pass == 1 && there.method_7960()) {
                    slot.method_53512(stack.split(slot.getMaxItemCount(stack)));
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** True while the context's block is still {@code block} and the player stands within 8 blocks of it. */
    public static boolean method_17695(class_3914 context, class_1657 player, class_2248 block) {
        return context.get((world, pos) -> world.method_8320(pos).method_27852(block)
                && player.squaredDistanceTo(class_243.method_24953(pos)) <= 64.0, true);
    }

    public class_1799 getCursorStack() {
        return cursorStack;
    }

    /** A click that picks up a slot's whole stack onto the empty cursor, running the slot's take hook. */
    public class_1799 takeFromSlot(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!cursorStack.method_7960() || !slot.method_7681()) {
            return class_1799.field_8037;
        }
        class_1799 taken = slot.takeStack(slot.method_7677().method_7947());
        slot.method_7667(player, taken);
        cursorStack = taken;
        return taken;
    }
}
