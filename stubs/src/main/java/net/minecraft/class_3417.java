// Stand-in for Minecraft's SoundEvents (class_3417): the sounds the mod and the block sound groups play.
package net.minecraft;

public final class class_3417 {
    private class_3417() {}

    public static final class_3414 field_14574 = class_3414.of("block.stone.place");
    public static final class_6880<class_3414> field_15152 = class_6880.of(class_3414.of("entity.generic.explode"));
}
