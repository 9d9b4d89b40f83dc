/*
 * Gives every item entity a float drop scale that is stored in the entity's tracked data, so
 * clients see it, and falls back to 1 until something sets it. The value is written to saved data
 * only when it differs from 1 and is read back with 1 as the default. A change to the value makes
 * the entity recompute its dimensions, which the dimension override multiplies by the scale.
 * Gravity is multiplied by the scale as well. A merge attempt is cancelled when the two entities'
 * scales differ. Other code reads and writes the value through DropScale.Holder.
 */
package com.calnevan.mixin;

import com.calnevan.entity.DropScale;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1937;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Per-entity drop scale for item entities: a tracked and saved value that scales their
 * dimensions and gravity, and keeps stacks of different scales from merging.
 */
@Mixin(class_1542.class)
public abstract class ItemEntityMixin extends class_1297 implements DropScale.Holder {

    /**
     * Tracked-data key registered against the item entity class; its starting value of 1 is
     * supplied in the builder hook below.
     */
    @Unique
    private static final class_2940<Float> CALNEVAN_DROP_SCALE =
            class_2945.method_12791(class_1542.class, class_2943.field_13320);

    @Unique
    private static final String DROP_SCALE_KEY = "calnevan:drop_scale";

    private ItemEntityMixin(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public float calnevan$getDropScale() {
        return this.field_6011.method_12789(CALNEVAN_DROP_SCALE);
    }

    @Override
    public void calnevan$setDropScale(float scale) {
        this.field_6011.method_12778(CALNEVAN_DROP_SCALE, scale);
    }

    /** Registers the tracked scale, defaulting to 1. */
    @Inject(method = "method_5693", at = @At("TAIL"))
    private void calnevan$trackDropScale(class_2945.class_9222 builder, CallbackInfo ci) {
        builder.method_56912(CALNEVAN_DROP_SCALE, 1.0f);
    }

    /** Recomputes the dimensions whenever the scale changes. */
    @Inject(method = "method_5674", at = @At("TAIL"))
    private void calnevan$resizeToScale(class_2940<?> data, CallbackInfo ci) {
        // This hook runs for every tracked value change, so the dimensions are recomputed only
        // when the drop scale is the value that changed.
        if (CALNEVAN_DROP_SCALE.equals(data)) {
            this.method_18382();
        }
    }

    @Inject(method = "method_5652", at = @At("TAIL"))
    private void calnevan$saveDropScale(class_11372 view, CallbackInfo ci) {
        float scale = calnevan$getDropScale();
        // Leaving out the default keeps saved data unchanged for unscaled items, and loading falls
        // back to 1.0 when the key is absent.
        if (scale != 1.0f) {
            view.method_71464(DROP_SCALE_KEY, scale);
        }
    }

    @Inject(method = "method_5749", at = @At("TAIL"))
    private void calnevan$loadDropScale(class_11368 view, CallbackInfo ci) {
        calnevan$setDropScale(view.method_71423(DROP_SCALE_KEY, 1.0f));
    }

    /** Dimensions scale with the drop scale. */
    @Override
    public class_4048 method_18377(class_4050 pose) {
        class_4048 base = super.method_18377(pose);
        float scale = calnevan$getDropScale();
        if (scale == 1.0f) {
            return base;
        }
        // For example, a scale of 0.5 turns a 0.25-wide item box into a 0.125-wide one.
        return base.method_18383(scale);
    }

    /** Gravity scales with the drop scale. */
    @Inject(method = "method_7490", at = @At("RETURN"), cancellable = true)
    private void calnevan$scaleGravity(CallbackInfoReturnable<Double> cir) {
        float scale = calnevan$getDropScale();
        if (scale != 1.0f) {
            // For example, the vanilla item gravity of 0.04 at scale 2 becomes 0.08.
            cir.setReturnValue(cir.getReturnValue() * scale);
        }
    }

    /** Stacks merge only with stacks of the same drop scale. */
    @Inject(method = "method_6972(Lnet/minecraft/class_1542;)V", at = @At("HEAD"), cancellable = true)
    private void calnevan$mergeOnlyLikeSizes(class_1542 other, CallbackInfo ci) {
        // This is an exact float comparison made before the vanilla merge logic runs, so scales of
        // 1.0 and 1.0 merge while 1.0 and 1.5 do not.
        if (calnevan$getDropScale() != DropScale.of(other)) {
            ci.cancel();
        }
    }
}
