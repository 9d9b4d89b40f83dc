// Stand-in for Minecraft's SimpleInventory (class_1277): a fixed number of slots that tells its listeners of changes.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1277 implements class_1263 {
    private final List<class_1799> stacks;
    private final List<class_1265> listeners = new ArrayList<>();

    public class_1277(int size) {
        stacks = new ArrayList<>(Collections.nCopies(size, class_1799.field_8037));
    }

    public void method_5489(class_1265 listener) {
        listeners.add(listener);
    }

    @Override
    public int method_5439() {
        return stacks.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        // An out-of-range slot throws here, where Minecraft's SimpleInventory gives an empty
        // stack.
        class_1799 taken = stacks.get(slot).split(amount);
        if (!taken.method_7960()) {
            method_5431();
        }
        return taken;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // The stack count is not capped here, unlike Minecraft.
        stacks.set(slot, stack);
        method_5431();
    }

    @Override
    public void method_5431() {
        for (class_1265 listener : List.copyOf(listeners)) {
            listener.onInventoryChanged(this);
        }
    }
}
