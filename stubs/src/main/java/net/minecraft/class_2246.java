// Stand-in for Minecraft's Blocks (class_2246): the few vanilla blocks the mod and the stand-in host use, registered by id.
package net.minecraft;

import java.util.function.Function;

public final class class_2246 {
    private class_2246() {}

    public static final class_2248 field_10124 = register("air", class_2248::new, settings().air());
    public static final class_2248 field_10340 = register("stone", class_2248::new, settings().method_9632(1.5F).method_29292());
    public static final class_2248 field_10382 = register("water", s -> new class_2404(class_3612.field_15910, s),
            settings().method_9632(100.0F).replaceable().noCollision());
    public static final class_2248 DIRT = register("dirt", class_2248::new, settings().method_9632(0.5F).method_9626(class_2498.GRAVEL));
    public static final class_2248 SHORT_GRASS = register("short_grass", class_2248::new,
            settings().method_9632(0.0F).method_9626(class_2498.GRASS).replaceable().noCollision());
    /**
     * method_9632 sets blast resistance to 50 as well, where the game gives obsidian 1200.
     */
    public static final class_2248 OBSIDIAN = register("obsidian", class_2248::new, settings().method_9632(50.0F).method_29292());
    /**
     * Resistance is -1 here too, where the game gives bedrock 3600000.
     */
    public static final class_2248 BEDROCK = register("bedrock", class_2248::new, settings().method_9632(-1.0F));

    private static class_4970.class_2251 settings() {
        return class_4970.class_2251.method_9637();
    }

    private static class_2248 register(String name, Function<class_4970.class_2251, class_2248> factory, class_4970.class_2251 settings) {
        class_5321<class_2248> key = class_5321.method_29179(class_7924.field_41254, class_2960.ofVanilla(name));
        return class_2378.method_39197(class_7923.field_41175, key, factory.apply(settings.method_63500(key)));
    }
}
