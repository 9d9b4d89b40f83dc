// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742): a player as the client sees it.
package net.minecraft;

public abstract class class_742 extends class_1657 {
    /** How far the walking bob swings this tick. */
    public float bobAmplitude;

    protected class_742(class_638 world, String name) {
        super(world, name);
    }

    /** The field-of-view factor: widened by how far movement speed exceeds the walking speed. */
    public float method_3118(boolean firstPerson, float fovEffectScale) {
        double speed = this.method_45325(class_5134.field_23719);
        float factor = (float) (1.0 + (speed / 0.1 - 1.0) * 0.5);
        return 1.0f + (factor - 1.0f) * fovEffectScale;
    }

    /** The walking bob follows the horizontal speed, capped at 0.1. */
    public float method_74313() {
        class_243 v = method_18798();
        bobAmplitude = Math.min(0.1f, (float) Math.sqrt(v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350));
        return bobAmplitude;
    }
}
