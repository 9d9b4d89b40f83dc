package com.calnevan.item;

import com.calnevan.CalneVan;

import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/** Registers our items into {@link class_7923#field_41178}. */
public final class ModItems {

    private ModItems() {}

    /** A bit of carved block; its identity lives in its components. */
    public static final class_1792 BIT = register("bit", BitItem::new, new class_1792.class_1793());

    /** A stored multi-block structure that can be placed as blocks. */
    public static final class_1792 STRUCTURE = register("structure", StructureItem::new,
            new class_1792.class_1793().method_7889(16));

    /** The guide item. */
    public static final class_1792 GUIDE = register("guide", GuideItem::new, new class_1792.class_1793().method_7889(1));

    /**
     * One key is given both to the settings and to the registry call, so the item and its registry
     * entry share the same id.
     */
    private static class_1792 register(String name, Function<class_1792.class_1793, class_1792> factory, class_1792.class_1793 settings) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, CalneVan.id(name));
        return class_2378.method_39197(class_7923.field_41178, key, factory.apply(settings.method_63686(key)));
    }

    /**
     * The item fields register when this class initialises. Calling this method therefore
     * registers all three items before the tab listeners are added.
     */
    public static void register() {
        // The bit goes in one creative tab.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(entries -> entries.method_45421(BIT));

        // The structure and the guide go in another.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> {
            entries.method_45421(STRUCTURE);
            entries.method_45421(GUIDE);
        });
    }
}
