package com.calnevan.client.mixin;

import com.calnevan.client.render.PieceDustParticle;
import com.calnevan.size.SizeManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2464;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Sprint dust for resized entities: vanilla's particle is replaced by one sized to the
 *  body, with its lift and upward velocity scaled by the size. */
@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public abstract class EntitySprintDustMixin {

    @Inject(method = "method_5839", at = @At("HEAD"), cancellable = true)
    private void calnevan$scaledSprintDust(CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        // Non-living entities, and entities outside a client world, keep vanilla dust.
        if (!(self instanceof class_1309 living)
                || !(self.method_73183() instanceof class_638 world)) {
            return;
        }
        float size = (float) SizeManager.getSize(living);
        // The tolerance stops float rounding of size 1 from switching to the custom particle.
        if (Math.abs(size - 1.0f) < 1.0e-4f) {
            return; // normal size — vanilla particle
        }
        class_2338 landing = self.method_43260();
        class_2680 state = world.method_8320(landing);
        if (state.method_26217() == class_2464.field_11455) {
            ci.cancel(); // invisible ground block: nothing to kick up
            return;
        }
        class_243 velocity = self.method_18798();
        // The horizontal position is jittered by up to half the entity's width on each side.
        double x = self.method_23317() + (world.method_8409().method_43058() - 0.5) * self.method_17681();
        double z = self.method_23321() + (world.method_8409().method_43058() - 0.5) * self.method_17681();
        // For example, size 0.5 lifts the spawn point by 0.05 and gives an upward speed of 0.75.
        double y = self.method_23318() + 0.1 * size;
        // The horizontal velocity opposes the entity's motion at four times its speed, regardless
        // of size.
        class_310.method_1551().field_1713.method_3058(
                new PieceDustParticle(world, x, y, z,
                        velocity.field_1352 * -4.0, 1.5 * size, velocity.field_1350 * -4.0, state, size));
        ci.cancel();
    }
}
