/*
 * Multiplies the 0.05 near-plane constant in method_22973 by the local player's size, clamped to
 * the range 0.0625..1.
 */
package com.calnevan.client.mixin;

import com.calnevan.size.SizeManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** Shrinks the near clip plane (vanilla 0.05) with the player's size, clamped to
 *  between 1/16 and 1 of the vanilla value. */
@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public abstract class GameRendererMixin {

    @Shadow @Final private class_310 field_4015; // client

    @ModifyConstant(method = "method_22973", constant = @Constant(floatValue = 0.05f))
    private float calnevan$scaleNearPlane(float nearPlane) {
        // No local player yet: the vanilla value is kept.
        if (field_4015.field_1724 == null) {
            return nearPlane;
        }
        double size = SizeManager.getSize(field_4015.field_1724);
        // Size 0.25 gives 0.0125; size 0.01 is clamped to 0.0625 and gives 0.003125; size 3 is
        // clamped to 1, so larger players keep 0.05.
        return (float) (nearPlane * Math.max(0.0625, Math.min(1.0, size)));
    }
}
