package com.calnevan.client.mixin;

import com.calnevan.size.SizeManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** The 0.6 factor on the travelled distance is divided by the body size, so the
 *  per-block motion follows the step distance. */
@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public abstract class ClientPlayerEntityMixin {

    /**
     * Size 2 halves the factor to 0.3, so the bob cycle spans twice the distance for a body twice
     * as tall.
     */
    @ModifyConstant(method = "method_5784", constant = @Constant(floatValue = 0.6f))
    private float calnevan$bobPerBodyLength(float factor) {
        return (float) (factor / SizeManager.getSize((class_746) (Object) this));
    }
}
