// Stand-in for Minecraft's Particle (class_703): position, velocity, gravity and hitbox of a particle.
package net.minecraft;

public abstract class class_703 {
    public final class_638 world;
    public double x, y, z;
    public double field_3852, field_3869, field_3850;
    public float field_3844;
    public float width = 0.6f, height = 1.8f;

    protected class_703(class_638 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        method_3080(0.2f, 0.2f);
    }

    /**
     * The velocity is stored exactly as given, whereas the game's Particle adds random spread to
     * it.
     */
    protected class_703(class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        this(world, x, y, z);
        this.field_3852 = vx;
        this.field_3869 = vy;
        this.field_3850 = vz;
    }

    public void method_3080(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public class_238 box() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public class_703 method_3087(float scale) {
        method_3080(0.2f * scale, 0.2f * scale);
        return this;
    }
}
