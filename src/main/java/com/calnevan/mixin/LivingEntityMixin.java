package com.calnevan.mixin;

import com.calnevan.entity.DropScale;
import com.calnevan.size.SizeManager;

import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Scales hard-coded vanilla motion constants of living entities with their size.
 */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    /** Sprinting-jump velocity boost scales with the size. */
    @ModifyConstant(method = "method_6043", constant = @Constant(doubleValue = 0.2))
    private double calnevan$scaleSprintJumpBoost(double boost) {
        // Size 2 turns 0.2 into 0.4.
        return boost * SizeManager.getSize((class_1309) (Object) this);
    }

    /** The 0.003 threshold below which vanilla zeroes motion scales with the size. */
    @ModifyConstant(method = "method_6007", constant = @Constant(doubleValue = 0.003))
    private double calnevan$scaleVelocityDeadzone(double threshold) {
        // Size 0.1 lowers the threshold to 0.0003, so a tiny entity's small motions are not
        // zeroed.
        return threshold * SizeManager.getSize((class_1309) (Object) this);
    }

    /** Item drops: the spawn offset, throw speeds and lift scale with the size. */
    @ModifyConstant(method = "method_67517",
            constant = @Constant(doubleValue = 0.30000001192092896))
    private double calnevan$scaleSpawnPoint(double offset) {
        return offset * SizeManager.getSize((class_1309) (Object) this);
    }

    /**
     * Every use of these four float constants in the method is scaled, each by the same factor.
     */
    @ModifyConstant(method = "method_67517",
            constant = {@Constant(floatValue = 0.3f),
                        @Constant(floatValue = 0.1f),
                        @Constant(floatValue = 0.02f),
                        @Constant(floatValue = 0.5f)})
    private float calnevan$scaleThrowSpeed(float speed) {
        return (float) (speed * SizeManager.getSize((class_1309) (Object) this));
    }

    @ModifyConstant(method = "method_67517",
            constant = @Constant(doubleValue = 0.20000000298023224))
    private double calnevan$scaleSelfDropLift(double lift) {
        return lift * SizeManager.getSize((class_1309) (Object) this);
    }

    /** The dropped item entity takes the entity's size as its drop scale. */
    @Inject(method = "method_67517", at = @At("RETURN"))
    private void calnevan$sizeThrownItem(class_1799 stack, boolean dropAtSelf,
                                          boolean retainOwnership,
                                          CallbackInfoReturnable<class_1542> cir) {
        class_1542 item = cir.getReturnValue();
        // No item was spawned, so there is nothing to scale.
        if (item != null) {
            DropScale.set(item, SizeManager.getSize((class_1309) (Object) this));
        }
    }

    /** Limb movement counts strides in body lengths. */
    @ModifyVariable(method = "method_48565(F)V", at = @At("HEAD"), argsOnly = true)
    private float calnevan$strideInBodyLengths(float posDelta) {
        // At size 2, moving one block counts as half a stride.
        return (float) (posDelta / SizeManager.getSize((class_1309) (Object) this));
    }

    /** The body-turn threshold is a squared distance, so it scales with the size squared. */
    @ModifyConstant(method = "method_5773", constant = @Constant(floatValue = 0.0025000002f))
    private float calnevan$bodyTurnThreshold(float squaredDistance) {
        double size = SizeManager.getSize((class_1309) (Object) this);
        // Size 2 gives 0.01, and size 0.5 gives 0.000625.
        return (float) (squaredDistance * size * size);
    }
}
