package com.calnevan.mining;

import com.calnevan.block.BitAim;
import com.calnevan.block.BlockEntitySync;
import com.calnevan.block.ChiselRules;
import com.calnevan.block.ChiseledBlock;
import com.calnevan.block.ChiseledBlockEntity;
import com.calnevan.block.ModBlocks;
import com.calnevan.block.PlacedPiece;
import com.calnevan.block.VoxelGrid;
import com.calnevan.block.VoxelMask;
import com.calnevan.component.StructureData;
import com.calnevan.entity.DropScale;
import com.calnevan.item.BitItem;
import com.calnevan.item.StructureItem;
import com.calnevan.net.ModNetworking;
import com.calnevan.net.PieceBrokenPayload;
import com.calnevan.size.SizeManager;
import com.calnevan.size.SizeRules;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2404;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Server-side block breaking by size: giant players take a whole cube of blocks at once,
 * tiny players carve pieces out of a block, and normal-size players take chiselled blocks
 * whole.
 */
public final class MiningHandler {

    private MiningHandler() {
    }

    public static void register() {
        PlayerBlockBreakEvents.BEFORE.register(MiningHandler::beforeBlockBreak);
    }

    /**
     * Returning true lets vanilla break the block and false cancels it. Giant is checked before
     * tiny, and only players who are neither take chiselled blocks whole.
     */
    private static boolean beforeBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state,
            class_2586 blockEntity) {
        // Client-side calls and non-server players keep vanilla breaking.
        if (!(world instanceof class_3218 serverWorld) || !(player instanceof class_3222 serverPlayer)) {
            return true;
        }
        // Spectators keep vanilla breaking.
        if (player.method_7325()) {
            return true;
        }
        double size = SizeManager.getSize(player);
        if (SizeRules.isGiant(size)) {
            return giantBreak(serverWorld, serverPlayer, pos, size);
        }
        if (SizeRules.isTiny(size)) {
            return chiselBreak(serverWorld, serverPlayer, pos, state, blockEntity, size);
        }
        if (state.method_27852(ModBlocks.CHISELED_BLOCK)) {
            // A normal-size player takes a chiselled block off whole.
            takeWholeChiselled(serverWorld, serverPlayer, pos);
            return false;
        }
        return true;
    }

    /**
     * Drops {@code taken}: several pieces come out as a structure item, a single whole-block
     * piece as its block item, and a single smaller piece as a bit item.
     */
    private static void handOver(class_3218 world, class_243 at, double playerSize, List<PlacedPiece> taken) {
        // An empty list drops nothing.
        if (taken.isEmpty()) {
            return;
        }
        // Any number of pieces above one goes into a single structure item, whatever their
        // materials.
        if (taken.size() > 1) {
            drop(world, at, StructureItem.create(StructureData.of(taken)), playerSize);
            return;
        }
        PlacedPiece only = taken.getFirst();
        if (only.isWholeBlock()) {
            drop(world, at, new class_1799(only.material().method_26204().method_8389()), playerSize);
        } else {
            drop(world, at, BitItem.create(only.toBitPiece(), 1), playerSize);
        }
    }

    /**
     * A normal-size player takes a whole chiselled block: every piece is dropped, the grid is
     * emptied and the block-broken event is played. Without a chiselled block entity the
     * block is simply removed.
     */
    private static void takeWholeChiselled(class_3218 world, class_3222 player, class_2338 pos) {
        if (!(world.method_8321(pos) instanceof ChiseledBlockEntity chiselled)) {
            world.method_8650(pos, false);
            return;
        }
        // Captured first, so the break event carries the real material.
        class_2680 representative = ChiseledBlock.anyStateAt(world, pos);
        handOver(world, class_243.method_24953(pos), SizeManager.getSize(player), chiselled.getGrid().toPieces());
        ChiseledBlock.store(world, pos, VoxelGrid.empty());
        world.method_20290(2001, pos, class_2248.method_9507(representative));
    }

    /**
     * A giant player breaks the whole cube around the target. Blocks outside the build limit
     * or world border, air, fluids and unbreakable blocks are left alone. Chiselled blocks
     * give all their pieces and harvestable blocks are captured whole; captured blocks are
     * removed and dropped together. Block entities break normally with their drops, and
     * blocks that cannot be harvested are destroyed without drops.
     */
    private static boolean giantBreak(class_3218 world, class_3222 player, class_2338 target, double size) {
        // The cube spans offsets origin to origin + edge - 1 from the target on each axis. For
        // example, with edge 3 and origin -1 it covers target - 1 to target + 1.
        int edge = SizeRules.giantEdge(size);
        int origin = SizeRules.cubeOrigin(edge);
        List<PlacedPiece> captured = new ArrayList<>();
        List<class_2338> capturedPositions = new ArrayList<>();
        for (int dx = 0; dx < edge; dx++) {
            for (int dy = 0; dy < edge; dy++) {
                for (int dz = 0; dz < edge; dz++) {
                    class_2338 pos = target.method_10069(origin + dx, origin + dy, origin + dz);
                    // Positions outside the build limit or the world border are never touched or
                    // captured.
                    if (!world.method_24794(pos) || !world.method_8621().method_11952(pos)) {
                        continue;
                    }
                    class_2680 state = world.method_8320(pos);
                    if (state.method_26215() || state.method_26204() instanceof class_2404
                            || state.method_26214(world, pos) < 0.0F) { // bedrock, barrier...
                        continue;
                    }
                    if (state.method_27852(ModBlocks.CHISELED_BLOCK)) {
                        // A chiselled block gives all of its pieces, at cube-local coordinates.
                        for (PlacedPiece fragment : ChiseledBlock.gridAt(world, pos).toPieces()) {
                            // Each block spans 16 units, so pieces move by 16 per block step. At
                            // dx = 2, a piece at x 5 lands at x 37.
                            captured.add(fragment.offset(dx * VoxelMask.SIZE, dy * VoxelMask.SIZE,
                                    dz * VoxelMask.SIZE));
                        }
                        // Captured blocks are only recorded here and removed after the loop.
                        capturedPositions.add(pos);
                    } else if (state.method_31709()) {
                        // Block entities break normally, with their drops.
                        world.method_8651(pos, true, player);
                    } else if (player.method_68878() || player.method_7305(state)) {
                        // Harvestable: captured as a whole-block piece.
                        captured.add(new PlacedPiece(dx * VoxelMask.SIZE, dy * VoxelMask.SIZE, dz * VoxelMask.SIZE,
                                PlacedPiece.WHOLE_BLOCK, state));
                        capturedPositions.add(pos);
                    } else {
                        // Not harvestable: destroyed without drops.
                        world.method_8651(pos, false, player);
                    }
                }
            }
        }
        if (captured.isEmpty()) {
            return true; // nothing captured: let vanilla break the target
        }
        // Removal waits until every position has been read. Each captured block goes with a plain
        // removal, since its drops come from handOver.
        for (class_2338 pos : capturedPositions) {
            world.method_8650(pos, false);
        }
        // The drop point is the cube's centre. With edge 3 and origin -1 the offset is -1 + 1 = 0,
        // the target's centre. With edge 4 and origin -2 it is -0.5.
        handOver(world, class_243.method_24953(target).method_1031(origin + (edge - 1) / 2.0,
                origin + (edge - 1) / 2.0, origin + (edge - 1) / 2.0), size, captured);
        world.method_8396(null, target, class_3417.field_15152.comp_349(), class_3419.field_15245,
                0.5F, 1.6F);
        // Vanilla is cancelled even if the target itself was broken above, so it is not broken
        // twice.
        return false;
    }

    /**
     * A tiny player carves a cube of carveEdge units out of the aimed cell. A plain block is first
     * turned into a full grid of its state. This returns true only when the block cannot be
     * chiselled, leaving it to vanilla.
     */
    private static boolean chiselBreak(class_3218 world, class_3222 player, class_2338 pos, class_2680 state,
                                       class_2586 blockEntity, double size) {
        VoxelGrid grid;
        if (state.method_27852(ModBlocks.CHISELED_BLOCK)) {
            // removeCube changes this grid, and the block only takes the result through store
            // below.
            grid = ChiseledBlock.gridAt(world, pos).copy();
        } else {
            if (!canChisel(world, player, pos, state, blockEntity)) {
                return true; // vanilla breaks the block
            }
            grid = VoxelGrid.filled(state);
        }
        BitAim aim = BitAim.raycast(world, player, pos);
        List<PlacedPiece> removed = grid.removeCube(aim.x(), aim.y(), aim.z(), SizeRules.carveEdge(size));
        // An aimed cell that is already empty drops nothing, but the break is still cancelled so
        // the block stays.
        if (removed.isEmpty()) {
            return false; // already air
        }
        // The carved piece drops from where it sat in the block.
        int carveEdge = SizeRules.carveEdge(size);
        handOver(world, pieceCentre(pos, aim, carveEdge), size, removed);
        // Sound and particles use the first removed piece's material, even if the carved cube held
        // several.
        class_2680 material = removed.getFirst().material();
        ChiseledBlock.store(world, pos, grid);
        spawnPieceParticles(world, pos, aim, SizeRules.carveEdge(size), material);
        // An emptied grid plays the break sound. Otherwise the block entity is resent and the hit
        // sound plays.
        if (grid.isEmpty()) {
            // Nothing left: the block's break sound.
            world.method_8396(null, pos, material.method_26231().method_10595(), class_3419.field_15245, 0.8F, 1.2F);
        } else {
            BlockEntitySync.resendLater(world, pos, player); // see BlockEntitySync
            world.method_8396(null, pos, material.method_26231().method_10596(), class_3419.field_15245, 0.8F, 1.6F);
        }
        return false; // we handled the break
    }

    /** Tells clients which piece of the block broke and its material, for the particles. */
    private static void spawnPieceParticles(class_3218 world, class_2338 pos, BitAim aim, int edge,
                                            class_2680 material) {
        // Rounds the aimed cell down to a multiple of edge, so aim 13 with edge 4 starts at 12.
        // This matches pieceCentre.
        int startX = aim.x() / edge * edge;
        int startY = aim.y() / edge * edge;
        int startZ = aim.z() / edge * edge;
        ModNetworking.sendPieceBroken(world, pos,
                new PieceBrokenPayload(pos, startX, startY, startZ, edge, material));
    }

    /**
     * Checks run in order: block entities are refused, then blocks the player cannot harvest
     * (unless in creative mode), then ChiselRules.
     */
    private static boolean canChisel(class_3218 world, class_3222 player, class_2338 pos, class_2680 state,
                                     class_2586 blockEntity) {
        if (blockEntity != null && !state.method_27852(ModBlocks.CHISELED_BLOCK)) {
            return false; // block entities are never chiselled
        }
        if (!player.method_68878() && !player.method_7305(state)) {
            return false;
        }
        return ChiselRules.canChisel(world, pos, state);
    }

    /** The centre of the carved piece inside the aimed cell, as a world position. */
    private static class_243 pieceCentre(class_2338 pos, BitAim aim, int edge) {
        int startX = aim.x() / edge * edge;
        int startY = aim.y() / edge * edge;
        int startZ = aim.z() / edge * edge;
        // One unit is 0.0625 of a block. With edge 4 and start 12, the piece starts 0.75 in, half
        // is 0.125, and the centre is 0.875 into the block.
        double half = edge * VoxelMask.UNIT / 2.0;
        return new class_243(
                pos.method_10263() + startX * VoxelMask.UNIT + half,
                pos.method_10264() + startY * VoxelMask.UNIT + half,
                pos.method_10260() + startZ * VoxelMask.UNIT + half);
    }

    /** Spawns {@code stack} at {@code at}, sized to the player. */
    private static void drop(class_3218 world, class_243 at, class_1799 stack, double playerSize) {
        // Empty stacks spawn nothing.
        if (stack.method_7960()) {
            return;
        }
        // The pop-out velocity scales with the player's size.
        double vx = (world.field_9229.method_43058() * 0.2 - 0.1) * playerSize;
        // Speeds are the vanilla-sized values times the size, so size 2 pops up at 0.4.
        double vy = 0.2 * playerSize;
        double vz = (world.field_9229.method_43058() * 0.2 - 0.1) * playerSize;
        class_1542 drop = new class_1542(world, at.field_1352, at.field_1351, at.field_1350, stack, vx, vy, vz);
        // The scale is set before the entity is added to the world, so it enters already scaled.
        DropScale.set(drop, playerSize);
        drop.method_6988();
        world.method_8649(drop);
    }
}
