// Stand-in for Minecraft's PlayerInventory (class_1661): a player's 36 slots (0-8 the hotbar) and selected slot.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 implements class_1263 {
    public final class_1657 player;
    private final List<class_1799> main = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));
    public int selectedSlot;

    public class_1661(class_1657 player) {
        this.player = player;
    }

    @Override
    public int method_5439() {
        return main.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return main.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        return main.get(slot).split(amount);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        main.set(slot, stack);
    }

    @Override
    public void method_5431() {
        // The player's inventory has no listeners to tell.
    }

    public class_1799 getMainHandStack() {
        return main.get(selectedSlot);
    }

    /** Tops up matching stacks, then fills empty slots; whatever fits is taken out of {@code stack}. */
    public boolean insertStack(class_1799 stack) {
        for (int i = 0; i < main.size() && !stack.method_7960(); i++) {
            class_1799 there = main.get(i);
            if (!there.method_7960() && class_1799.method_31577(there, stack)) {
                int move = Math.min(stack.method_7947(), there.method_7914() - there.method_7947());
                if (move > 0) {
                    there.method_7933(move);
                    stack.method_7934(move);
                }
            }
        }
        for (int i = 0; i < main.size() && !stack.method_7960(); i++) {
            if (main.get(i).method_7960()) {
                main.set(i, stack.split(stack.method_7914()));
            }
        }
        return stack.method_7960();
    }

    /** Puts the stack into the inventory; what does not fit is dropped at the player. */
    public void method_7398(class_1799 stack) {
        if (!insertStack(stack)) {
            player.method_67517(stack, true, true);
        }
    }

    /** How many of this item the inventory holds. */
    public int count(class_1792 item) {
        int total = 0;
        for (class_1799 stack : main) {
            if (stack.method_31574(item)) total += stack.method_7947();
        }
        return total;
    }
}
