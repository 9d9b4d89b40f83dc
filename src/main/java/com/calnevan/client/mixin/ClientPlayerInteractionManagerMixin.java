package com.calnevan.client.mixin;

import com.calnevan.block.ChiseledBlock;
import com.calnevan.block.ModBlocks;
import com.calnevan.block.VoxelGrid;
import com.calnevan.client.render.PieceTargeting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_636;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Breaking an aimed piece never destroys the block on the client: the block is wrapped
 *  as a chiseled block instead and the break is reported as handled. */
@Environment(EnvType.CLIENT)
@Mixin(class_636.class)
public abstract class ClientPlayerInteractionManagerMixin {

    @Shadow @Final private class_310 field_3712; // client

    /** Sentinel position that no real break targets. */
    @Unique private static final class_2338 NOT_BREAKING = new class_2338(-1, -1, -1);

    /**
     * Runs before the vanilla body. Setting a return value cancels it, so the vanilla removal
     * never runs for an aimed piece.
     */
    @Inject(method = "method_2899", at = @At("HEAD"), cancellable = true)
    private void calnevan$predictPieceInsteadOfBlock(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        class_638 world = field_3712.field_1687;
        // With no world or no aimed piece, the vanilla break proceeds unchanged.
        if (world == null || PieceTargeting.aimedPiece(field_3712, world, pos) == null) {
            return;
        }
        // Keep the block's visuals in a chiseled wrapper so the piece can be removed alone.
        class_2680 state = world.method_8320(pos);
        // An already chiseled block keeps its grid. Wrapping it again would overwrite the grid
        // with a filled one and restore removed pieces.
        if (!state.method_27852(ModBlocks.CHISELED_BLOCK)) {
            ChiseledBlock.store(world, pos,
                    VoxelGrid.filled(state), false);
        }
        // Clear the breaking position so vanilla doesn't keep breaking this block.
        ((ClientPlayerInteractionManagerAccessor) this).calnevan$setCurrentBreakingPos(NOT_BREAKING);
        // Reports the break as handled to the caller, although the block stays in place.
        cir.setReturnValue(true);
    }
}
