// Stand-in for Minecraft's BlockItem (class_1747): the item form of a block, which places it.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
    }

    public class_2248 method_7711() {
        return block;
    }

    /** Places the block in the clicked block if replaceable, else next to the clicked face. */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        if (!world.method_8320(pos).method_45474()) {
            pos = pos.method_10093(context.method_8038());
        }
        class_2680 there = world.method_8320(pos);
        if (!world.method_24794(pos) || !(there.method_26215() || there.method_45474())) {
            return class_1269.field_5814;
        }
        if (world.method_8608()) {
            return class_1269.field_5812;
        }
        world.method_8652(pos, block.method_9564(), 3);
        if (context.method_8036() == null || !context.method_8036().method_68878()) {
            context.method_8041().method_7934(1);
        }
        return class_1269.field_5812;
    }
}
