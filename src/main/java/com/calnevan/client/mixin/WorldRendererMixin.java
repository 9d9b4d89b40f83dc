/*
 * Adjusts the world renderer's breaking visuals for pieces and giant regions. After the render
 * states are built, the block outline's shape is replaced by the aimed piece's shape or, failing
 * that, by the giant region's outline. In the damage pass, the buffer source is captured at the
 * start of method_62206 and then used inside each wrapped crumbling draw. A giant region gets
 * cracks on each of its breakable cells, an aimed piece gets cracks over its own voxels only, and
 * any other block is drawn by vanilla as usual.
 */
package com.calnevan.client.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.calnevan.client.render.PieceTargeting;
import com.calnevan.client.render.VoxelRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1088;
import net.minecraft.class_11658;
import net.minecraft.class_12073;
import net.minecraft.class_12074;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4583;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_638;
import net.minecraft.class_761;
import net.minecraft.class_776;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Piece-accurate block breaking visuals: the aimed piece's outline and crack overlay,
 *  and whole-region outlines and cracks for giant regions. */
@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public abstract class WorldRendererMixin {

    @Shadow @Final private class_310 field_4088; // client
    @Shadow private class_638 field_4085; // world

    /** Replaces the block outline with the aimed piece's shape or, failing that, the
     *  giant region's outline. */
    @Inject(method = "method_74923", at = @At("TAIL"))
    private void calnevan$outlineAimedPiece(class_4184 camera,
            class_11658 renderStates, CallbackInfo ci) {
        class_12074 outline = renderStates.field_63083;
        // A null outline state leaves nothing to replace.
        if (outline == null) {
            return;
        }
        class_265 replacement = PieceTargeting.aimedPieceShape(field_4088, field_4085,
                outline.comp_4932(), outline.comp_4935());
        if (replacement == null) {
            // No piece aimed: fall back to the giant region's outline.
            replacement = PieceTargeting.giantOutline(field_4088, field_4085,
                    outline.comp_4932());
        }
        // When both lookups return null, the vanilla outline stays. Otherwise a new outline record
        // keeps the position and the two other values and swaps in only the shape.
        if (replacement != null) {
            renderStates.field_63083 = new class_12074(outline.comp_4932(),
                    outline.comp_4933(), outline.comp_4934(), replacement);
        }
    }

    /** Capture the per-frame damage consumer stack for the piece-accurate crumbling. */
    @Unique private class_4597.class_4598 calnevan$damageBuffers;

    /**
     * Runs at the head of method_62206, so the wrapped crumbling calls later in the same method
     * can get crack consumers from this frame's buffer source.
     */
    @Inject(method = "method_62206", at = @At("HEAD"))
    private void calnevan$captureDamageBuffers(class_4587 matrices,
            class_4597.class_4598 immediate, class_11658 renderStates,
            CallbackInfo ci) {
        // Overwritten on every call; between calls the field still holds the previous frame's
        // buffer.
        calnevan$damageBuffers = immediate;
    }

    /** Crack overlay: a giant region cracks every non-air, breakable cell at the
     *  block's stage; an aimed piece shows its cracks only on the piece, and only to
     *  the player breaking it. */
    @WrapOperation(method = "method_62206", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_776;method_23071(Lnet/minecraft/class_2680;Lnet/minecraft/class_2338;Lnet/minecraft/class_1920;Lnet/minecraft/class_4587;Lnet/minecraft/class_4588;)V"))
    private void calnevan$crackAimedPiece(class_776 dispatcher,
            class_2680 state, class_2338 pos, class_1920 view,
            class_4587 matrices, class_4588 consumer,
            Operation<Void> original) {
        class_4597.class_4598 breaking = calnevan$damageBuffers;
        // Without a captured buffer, or when the view is not a class_12073 carrying a stage, the
        // vanilla draw runs unchanged.
        if (breaking == null || !(view instanceof class_12073 progress)) {
            original.call(dispatcher, state, pos, view, matrices, consumer);
            return;
        }
        PieceTargeting.Region giant = PieceTargeting.giantRegion(field_4088,
                field_4085, pos);
        if (giant != null) {
            // The stage is clamped to the crack texture list: if the list held 10 textures, stage
            // 12 would become 9, and a negative stage becomes 0.
            int stage = Math.max(0, Math.min(class_1088.field_21772.size() - 1, progress.field_63076));
            class_4588 cracks = breaking.method_73477(class_1088.field_21772.get(stage));
            // Covers the edge³ cube from the region origin, inclusive at both ends: origin (0,0,0)
            // with edge 2 visits 8 positions, up to (1,1,1).
            for (class_2338 corner : class_2338.method_10097(giant.origin(),
                    giant.origin().method_10069(giant.edge() - 1, giant.edge() - 1, giant.edge() - 1))) {
                class_2680 giantState = field_4085.method_8320(corner);
                if (giantState.method_26215()
                        || giantState.method_26214(field_4085, corner) < 0) {
                    continue; // air and unbreakable blocks get no cracks
                }
                matrices.method_22903();
                // The matrices are positioned at pos, so each cell is translated by its offset
                // from pos; the push/pop pair keeps that offset from carrying into the next cell.
                matrices.method_46416(corner.method_10263() - pos.method_10263(), corner.method_10264() - pos.method_10264(), corner.method_10260() - pos.method_10260());
                // A new overlay consumer is built for each cell from the translated matrix entry.
                original.call(dispatcher, giantState, corner.method_10062(),
                        view, matrices, new class_4583(cracks,
                                matrices.method_23760(), 1.0f));
                matrices.method_22909();
            }
            // Vanilla's single draw for pos is skipped; only the per-cell draws above appear.
            return;
        }
        PieceTargeting.Target target = PieceTargeting.aimedPiece(field_4088, field_4085, pos);
        if (target == null) {
            // Not a piece: vanilla crumbling stands.
            original.call(dispatcher, state, pos, view, matrices, consumer);
            return;
        }
        // Cracks on a piece show only when this client's manager reports a non-negative
        // method_51888 value and its breaking position equals pos; other players' breaks draw
        // nothing.
        if (field_4088.field_1761 == null || field_4088.field_1761.method_51888() < 0
                || !pos.equals(((ClientPlayerInteractionManagerAccessor)
                field_4088.field_1761).calnevan$getCurrentBreakingPos())) {
            return; // only the breaker sees their aimed progress
        }
        int stage = Math.max(0, Math.min(class_1088.field_21772.size() - 1, progress.field_63076));
        class_4588 cracks = breaking.method_73477(class_1088.field_21772.get(stage));
        // Cracks cover only the piece's voxels, lit from the block position and drawn with
        // field_21444 as the overlay.
        VoxelRenderer.renderRegionCracks(matrices.method_23760(), cracks,
                target.grid(), target.corner().x(), target.corner().y(),
                target.corner().z(), target.edge(),
                VoxelRenderer.Lighting.at(field_4085, pos),
                class_4608.field_21444);
    }
}
