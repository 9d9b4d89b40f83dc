package com.calnevan.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2680;
import net.minecraft.class_638;
import net.minecraft.class_727;

/**
 * Block-digging dust scaled down to a carved piece: velocity, gravity,
 * particle size and hitbox are all multiplied by the piece's scale.
 */
@Environment(EnvType.CLIENT)
public class PieceDustParticle extends class_727 {

    public PieceDustParticle(
        class_638 level, double x, double y, double z,
        double vx, double vy, double vz, class_2680 state, float scale
    ) {
        // Zero velocity is passed here; the fields below then set the scaled velocity.
        super(level, x, y, z, 0.0, 0.0, 0.0, state);
        // Replace the velocity the superclass rolled with the given one, scaled.
        this.field_3852 = vx * scale;
        this.field_3869 = vy * scale;
        this.field_3850 = vz * scale;
        // Gravity is set to the scale itself, e.g. scale 0.25 gives gravity 0.25.
        this.field_3844 = 1f * scale;
        this.field_17867 *= scale;
        // Hitbox is 0.2 * scale on each side.
        this.method_3080(0.2f * scale, 0.2f * scale);
    }
}
