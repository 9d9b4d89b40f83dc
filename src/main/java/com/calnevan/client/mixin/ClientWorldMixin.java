/*
 * Replaces vanilla's block hit particle with a single dust particle when a piece of a block is
 * aimed rather than the whole block. The aimed piece comes from PieceTargeting. Its material is
 * the state of the corner voxel or, if that voxel is empty, the first filled voxel in the piece's
 * cube. The particle starts at a random point in the piece's box, inset from its edges, and is
 * then moved just past the hit face; its size follows the piece edge in sixteenths.
 */
package com.calnevan.client.mixin;

import com.calnevan.client.render.PieceDustParticle;
import com.calnevan.client.render.PieceTargeting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_5819;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Piece-accurate hit particles: when a piece is aimed, vanilla's block hit particle is
 *  replaced by one dust particle, scaled to the piece and spawned on the piece's hit face. */
@Environment(EnvType.CLIENT)
@Mixin(class_638.class)
public abstract class ClientWorldMixin {

    @Shadow @Final private class_310 field_3729; // client

    @Inject(method = "method_74254", at = @At("HEAD"), cancellable = true)
    private void calnevan$pieceHitParticle(class_2338 pos, class_2350 face, CallbackInfo ci) {
        class_638 world = (class_638) (Object) this;
        PieceTargeting.Target target = PieceTargeting.aimedPiece(field_3729, world, pos);
        if (target == null) {
            return; // whole block — vanilla particles unchanged
        }
        // The material is read at the piece's corner voxel in the grid; null means that voxel is
        // empty.
        class_2680 state = target.grid().get(target.corner().x(),
                target.corner().y(), target.corner().z());
        if (state == null) {
            state = firstMaterial(target); // empty corner voxel: any material of the piece
        }
        // A piece with no filled voxel still cancels vanilla, so no whole-block particle appears
        // for it.
        if (state == null) {
            ci.cancel();
            return;
        }
        // scale is the piece edge as a fraction of a block: edge 4 gives 0.25, so the inset and
        // the lift are both 0.025.
        float scale = target.edge() / 16f;
        double inset = 0.1 * scale;
        double lift = 0.1 * scale;
        class_238 box = target.box().method_1107();
        class_5819 random = world.method_8409();
        // Random point inside the piece's box, kept away from its edges
        double x = pos.method_10263() + box.field_1323 + inset
                + random.method_43058() * Math.max(0.0, box.field_1320 - box.field_1323 - 2.0 * inset);
        // Math.max keeps the random span non-negative when the box is thinner than twice the
        // inset; the point then sits at the inset edge.
        double y = pos.method_10264() + box.field_1322 + inset
                + random.method_43058() * Math.max(0.0, box.field_1325 - box.field_1322 - 2.0 * inset);
        double z = pos.method_10260() + box.field_1321 + inset
                + random.method_43058() * Math.max(0.0, box.field_1324 - box.field_1321 - 2.0 * inset);
        // Push the point just outside the hit face
        switch (face) {
            case field_11033 -> y = pos.method_10264() + box.field_1322 - lift;
            case field_11036 -> y = pos.method_10264() + box.field_1325 + lift;
            case field_11043 -> z = pos.method_10260() + box.field_1321 - lift;
            case field_11035 -> z = pos.method_10260() + box.field_1324 + lift;
            case field_11039 -> x = pos.method_10263() + box.field_1323 - lift;
            case field_11034 -> x = pos.method_10263() + box.field_1320 + lift;
            default -> { }
        }
        double vx = (random.method_43058() - 0.5) * 0.04;
        double vy = 0.02 + random.method_43058() * 0.02;
        double vz = (random.method_43058() - 0.5) * 0.04;
        field_3729.field_1713.method_3058(new PieceDustParticle(world, x, y, z, vx, vy, vz, state, scale)
                .method_3087(0.6F));
        // Cancelling after the spawn stops vanilla from adding its own hit particle as well.
        ci.cancel();
    }

    /**
     * Walks the edge³ voxels from the piece's corner with x outermost and z innermost, and returns
     * the first non-null state, or null when every voxel is empty.
     */
    private static class_2680 firstMaterial(PieceTargeting.Target target) {
        for (int x = 0; x < target.edge(); x++) {
            for (int y = 0; y < target.edge(); y++) {
                for (int z = 0; z < target.edge(); z++) {
                    class_2680 state = target.grid().get(target.corner().x() + x,
                            target.corner().y() + y, target.corner().z() + z);
                    if (state != null) {
                        return state;
                    }
                }
            }
        }
        return null;
    }
}
