package com.calnevan.mixin;

import com.calnevan.size.SizeManager;
import com.calnevan.size.SizeRules;

import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * A giant player breaks a whole cube at once, so the breaking rate becomes that of the whole
 * cube: its block count divided by the summed time each breakable block would take.
 */
@Mixin(class_4970.class_4971.class)
public abstract class AbstractBlockStateMixin {

    /**
     * Per-thread guard. The inner method_26165 calls re-enter this injection and must get vanilla
     * rates, or the cube would be computed recursively.
     */
    @Unique
    private static final ThreadLocal<Boolean> calnevan$computingCube = ThreadLocal.withInitial(() -> false);

    @Inject(method = "method_26165", at = @At("RETURN"), cancellable = true)
    private void calnevan$rateOfWholeCube(class_1657 player, class_1922 world, class_2338 pos,
                                           CallbackInfoReturnable<Float> cir) {
        if (calnevan$computingCube.get()) {
            return; // we ARE inside the cube computation - answer with vanilla
        }
        double size = SizeManager.getSize(player);
        if (!SizeRules.isGiant(size)) {
            return;
        }
        int edge = SizeRules.giantEdge(size);
        int origin = SizeRules.cubeOrigin(edge);
        double totalWork = 0;
        calnevan$computingCube.set(true);
        try {
            for (class_2338 p : class_2338.method_10097(pos.method_10069(origin, origin, origin),
                    pos.method_10069(origin + edge - 1, origin + edge - 1, origin + edge - 1))) {
                class_2680 blockState = world.method_8320(p);
                if (blockState.method_26215())
                    continue; // contributes nothing to the cube rate
                if (blockState.method_26214(world, p) < 0.0F)
                    continue; // unbreakable blocks are left out
                // This re-entrant call takes the guarded path and returns the vanilla rate.
                float rate = blockState.method_26165(player, world, p);
                if (rate > 0)
                    totalWork += 1.0 / rate;
            }
        } finally {
            // Reset in finally, so an exception cannot leave this thread stuck on vanilla rates.
            calnevan$computingCube.set(false);
        }
        if (totalWork <= 0)
            return; // nothing to weigh: keep the vanilla rate
        int capacity = edge * edge * edge;
        // Capacity counts every cell, air included. With edge 2 (capacity 8) and eight blocks at
        // rate 0.05, the work is 160 and the rate 0.05. With only four such blocks, the work is 80
        // and the rate 0.1.
        cir.setReturnValue((float) (capacity / totalWork));
    }
}
