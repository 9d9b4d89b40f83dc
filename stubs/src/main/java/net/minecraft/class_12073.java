// Stand-in for Minecraft's block-breaking render view (class_12073): the world as the crack
// overlay reads it, with the crack stage 0..9 being drawn.
package net.minecraft;

public class class_12073 implements class_1920 {
    private final class_1920 world;
    public final int field_63076;

    public class_12073(class_1920 world, int stage) {
        this.world = world;
        this.field_63076 = stage;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return world.method_8320(pos);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return world.method_8321(pos);
    }
}
