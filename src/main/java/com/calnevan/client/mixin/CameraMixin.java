package com.calnevan.client.mixin;

import com.calnevan.size.SizeManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** Scales the camera's clip probe with the focused entity's size. */
@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class CameraMixin {

    /**
     * Can hold a non-living entity, which keeps the vanilla offset below.
     */
    @Shadow private class_1297 field_18711; // focused entity

    /** The 0.1 probe offset of the camera clip test is multiplied by the body size. */
    @ModifyConstant(method = "method_19318", constant = @Constant(floatValue = 0.1f))
    private float calnevan$scaleProbeOffset(float offset) {
        // Only living entities carry a size. For example, size 0.25 shrinks the probe offset to
        // 0.025.
        if (field_18711 instanceof class_1309 living) {
            return (float) (offset * SizeManager.getSize(living));
        }
        return offset;
    }
}
