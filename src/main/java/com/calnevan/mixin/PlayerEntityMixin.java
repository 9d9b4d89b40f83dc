package com.calnevan.mixin;

import com.calnevan.size.SizeManager;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Scales player movement constants with the size.
 */
@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {

    /** The 0.05 ledge-check step scales with the size. */
    @ModifyConstant(method = "method_18796", constant = @Constant(doubleValue = 0.05))
    private double calnevan$scaleLedgeClipThreshold(double threshold) {
        // Size 0.5 gives a step of 0.025.
        return threshold * SizeManager.getSize((class_1657) (Object) this);
    }

    /** Off-ground speed scales with the size, unless the size is 1. */
    @Inject(method = "method_49484", at = @At("RETURN"), cancellable = true)
    private void calnevan$scaleOffGroundSpeed(CallbackInfoReturnable<Float> cir) {
        double size = SizeManager.getSize((class_1657) (Object) this);
        // The tolerance leaves the vanilla value untouched when the size is 1 up to rounding.
        if (Math.abs(size - 1.0) > 1e-6) {
            cir.setReturnValue((float) (cir.getReturnValueF() * size));
        }
    }

}
