// Stand-in for Minecraft's BillboardParticle (class_3940): a particle drawn as a camera-facing quad.
package net.minecraft;

public abstract class class_3940 extends class_703 {
    public float field_17867 = 0.1f;

    protected class_3940(class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        super(world, x, y, z, vx, vy, vz);
    }

    @Override
    public class_703 method_3087(float scale) {
        field_17867 *= scale;
        return super.method_3087(scale);
    }
}
