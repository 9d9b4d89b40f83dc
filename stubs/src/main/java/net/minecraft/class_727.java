// Stand-in for Minecraft's BlockDustParticle (class_727): a small falling fleck of a block's texture.
package net.minecraft;

public class class_727 extends class_3940 {
    public final class_2680 blockState;
    public final class_1058 sprite;

    public class_727(class_638 world, double x, double y, double z, double vx, double vy, double vz, class_2680 state) {
        super(world, x, y, z, vx, vy, vz);
        this.blockState = state;
        this.sprite = class_310.method_1551().method_1541().method_3349(state).method_68511();
        this.field_3844 = 1.0f;
        this.field_17867 /= 2.0f;
    }
}
