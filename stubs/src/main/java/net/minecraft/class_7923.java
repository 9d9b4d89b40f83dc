// Stand-in for Minecraft's Registries (class_7923): the registries the mod and the stand-in host use.
package net.minecraft;

/**
 * Only these seven registries exist here; the game's Registries holds many more.
 */
public final class class_7923 {
    private class_7923() {}

    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_7924.field_41254, class_2960.method_60655("minecraft", "air"));
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_7924.field_41197, class_2960.method_60655("minecraft", "air"));
    public static final class_2378<class_2591<?>> field_41181 = create("block_entity_type");
    public static final class_2378<class_3917<?>> field_41187 = create("menu");
    public static final class_2378<class_1320> field_41190 = create("attribute");
    public static final class_2378<class_9331<?>> field_49658 = create("data_component_type");
    public static final class_2378<class_1761> ITEM_GROUP = new class_2378<>(class_7924.ITEM_GROUP);

    private static <T> class_2378<T> create(String name) {
        return new class_2378<>(class_5321.<T>ofRegistry(class_2960.method_60655("minecraft", name)));
    }
}
