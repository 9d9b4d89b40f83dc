// Stand-in for Minecraft's Inventory (class_1263): numbered slots holding item stacks.
package net.minecraft;

public interface class_1263 {
    int method_5439();

    class_1799 method_5438(int slot);

    /** Takes up to {@code amount} items out of the slot. */
    class_1799 method_5434(int slot, int amount);

    void method_5447(int slot, class_1799 stack);

    void method_5431();

    /** Takes the whole stack out of the slot. */
    default class_1799 removeStack(int slot) {
        class_1799 stack = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return stack;
    }

    default int getMaxCountPerStack() {
        return 64;
    }
}
