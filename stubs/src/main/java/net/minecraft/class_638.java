// Stand-in for Minecraft's ClientWorld (class_638): the client's copy of the world.
package net.minecraft;

public class class_638 extends class_1937 {
    private final class_310 field_3729;

    public class_638(class_310 client) {
        super(true);
        this.field_3729 = client;
    }

    /** Hit particles while a block is being hit: a few dust flecks just outside the hit face. */
    public void method_74254(class_2338 pos, class_2350 face) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return;
        class_5819 random = method_8409();
        double x = pos.method_10263() + 0.1 + random.method_43058() * 0.8;
        double y = pos.method_10264() + 0.1 + random.method_43058() * 0.8;
        double z = pos.method_10260() + 0.1 + random.method_43058() * 0.8;
        switch (face.method_10166()) {
            case field_11048 -> x = pos.method_10263() + 0.5 + face.method_10148() * 0.6;
            case field_11052 -> y = pos.method_10264() + 0.5 + face.method_10164() * 0.6;
            case field_11051 -> z = pos.method_10260() + 0.5 + face.method_10165() * 0.6;
        }
        field_3729.field_1713.method_3058(new class_727(this, x, y, z, 0, 0, 0, state).method_3087(0.6f));
    }
}
