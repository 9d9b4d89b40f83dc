// Stand-in for Minecraft's EntityType (class_1299): an entity kind with its name and base dimensions.
package net.minecraft;

public record class_1299<T extends class_1297>(String translationKey, class_4048 dimensions) {
    public static final class_1299<class_1542> ITEM = new class_1299<>("entity.minecraft.item", new class_4048(0.25F, 0.25F, 0.2125F));
    public static final class_1299<class_1657> PLAYER = new class_1299<>("entity.minecraft.player", new class_4048(0.6F, 1.8F, 1.62F));
}
