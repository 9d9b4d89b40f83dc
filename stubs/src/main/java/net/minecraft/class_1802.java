// Stand-in for Minecraft's Items (class_1802): the vanilla items the mod and the host use, registered by id.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792.class_1793());
    public static final class_1792 field_8620 = register("iron_ingot", new class_1792.class_1793());
    public static final class_1792 field_8465 = register("crafting_table", new class_1792.class_1793());
    public static final class_1792 field_8403 = register("iron_pickaxe", new class_1792.class_1793().method_7889(1).tool(6.0F));

    static {
        // Only these five blocks get block items here, where the game gives one to nearly every
        // block; other blocks' item form falls back to air.
        for (class_2248 block : new class_2248[] {class_2246.field_10340, class_2246.DIRT, class_2246.SHORT_GRASS,
                class_2246.OBSIDIAN, class_2246.BEDROCK}) {
            class_2960 id = class_7923.field_41175.method_10221(block);
            class_2378.method_10230(class_7923.field_41178, id,
                    new class_1747(block, new class_1792.class_1793().method_63686(key(id)).method_63685()));
        }
    }

    private class_1802() {
    }

    private static class_5321<class_1792> key(class_2960 id) {
        return class_5321.method_29179(class_7924.field_41197, id);
    }

    private static class_1792 register(String name, class_1792.class_1793 settings) {
        class_2960 id = class_2960.method_60655("minecraft", name);
        return class_2378.method_10230(class_7923.field_41178, id, new class_1792(settings.method_63686(key(id))));
    }
}
