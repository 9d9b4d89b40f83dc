package com.calnevan.mixin;

import com.calnevan.size.SizeManager;

import net.minecraft.class_1297;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Makes a distance allowance of living entities relative to their size.
 */
@Mixin(class_1297.class)
public abstract class EntityMixin {

    /** The 0.6 factor is divided by the living entity's size. */
    @ModifyConstant(method = "method_61407", constant = @Constant(doubleValue = 0.6000000238418579))
    private double calnevan$distanceInBodyLengths(double factor) {
        // Non-living entities keep 0.6. Size 2 halves it to 0.3.
        if ((Object) this instanceof class_1309 living) {
            return factor / SizeManager.getSize(living);
        }
        return factor;
    }
}
