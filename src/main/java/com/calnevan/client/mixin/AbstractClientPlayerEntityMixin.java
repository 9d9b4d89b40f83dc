package com.calnevan.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.calnevan.size.SizeManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** Scales player speed effects and walking bob with the size multiplier. */
@Environment(EnvType.CLIENT)
@Mixin(class_742.class)
public abstract class AbstractClientPlayerEntityMixin {

    /** The FOV effect of movement speed must not change with scale. */
    @ModifyExpressionValue(method = "method_3118",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_742;method_45325(Lnet/minecraft/class_6880;)D"))
    private double calnevan$unscaledSpeedForFov(double speed) {
        // A size of zero or below leaves the speed unscaled, which avoids dividing by zero or
        // flipping the sign. For example, size 2 and speed 0.2 give 0.1.
        double size = SizeManager.getSize((class_742) (Object) this);
        return size > 0.0 ? speed / size : speed;
    }

    /** Walking bob (0.1 = the amplitude cap in method_74313) grows with the body height. */
    @ModifyConstant(method = "method_74313", constant = @Constant(floatValue = 0.1f))
    private float calnevan$bobAmplitudeCap(float cap) {
        // Size 0.5 makes the cap 0.05, and size 3 makes it 0.3.
        return (float) (cap * SizeManager.getSize((class_742) (Object) this));
    }
}
