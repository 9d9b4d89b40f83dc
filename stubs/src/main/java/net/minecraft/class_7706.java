// Stand-in for Minecraft's ItemGroups (class_7706): the creative tab keys, and building a tab through Fabric's event.
package net.minecraft;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public final class class_7706 {
    public static final class_5321<class_1761> field_41062 = key("ingredients");
    public static final class_5321<class_1761> field_41060 = key("tools_and_utilities");
    public static final class_5321<class_1761> field_40197 = key("functional_blocks");

    private class_7706() {
    }

    private static class_5321<class_1761> key(String name) {
        return class_5321.method_29179(class_7924.ITEM_GROUP, class_2960.method_60655("minecraft", name));
    }

    /** Builds a tab: its entries are what the tab's ItemGroupEvents listeners add. */
    public static class_1761 build(class_5321<class_1761> key) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(entries);
        return new class_1761(key, entries.stacks());
    }
}
