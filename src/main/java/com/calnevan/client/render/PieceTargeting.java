package com.calnevan.client.render;

import com.calnevan.block.BitAim;
import com.calnevan.block.ChiselRules;
import com.calnevan.block.ChiseledBlock;
import com.calnevan.block.ModBlocks;
import com.calnevan.block.VoxelGrid;
import com.calnevan.block.VoxelMask;
import com.calnevan.size.SizeManager;
import com.calnevan.size.SizeRules;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_247;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_638;

/**
 * Resolves what the player is pointing at: the piece a tiny player would
 * carve, its outline shape, and the block region a giant player covers.
 */
@Environment(EnvType.CLIENT)
public final class PieceTargeting {

    private PieceTargeting() {}

    /**
     * The piece under the crosshair: {@code corner} and {@code edge} are in
     * bit units inside the block, {@code grid} is the block's current voxels.
     */
    @Environment(EnvType.CLIENT)
    public record Target(BitAim corner, int edge, VoxelGrid grid) {
        public class_265 box() {
            // One bit is 1/16 of a block, e.g. corner (4, 0, 8) with edge 4 gives x from 0.25 to
            // 0.5.
            return class_259.method_1081(
                corner.x() * VoxelMask.UNIT, corner.y() * VoxelMask.UNIT, corner.z() * VoxelMask.UNIT,
                (corner.x() + edge) * VoxelMask.UNIT, (corner.y() + edge) * VoxelMask.UNIT,
                (corner.z() + edge) * VoxelMask.UNIT
            );
        }
    }

    public static Target aimedPiece(class_310 client, class_638 level, class_2338 pos) {
        if (client.field_1724 == null || level == null) return null;
        if (!(client.field_1765 instanceof class_3965 hit)) return null;
        // Only a block hit on exactly this position counts; misses and hits on other blocks give
        // null.
        if (hit.method_17783() != class_239.class_240.field_1332 || !hit.method_17777().equals(pos)) return null;

        class_2680 state = level.method_8320(pos);
        double size = SizeManager.getSize(client.field_1724);
        // Chiseled blocks are always targetable; a plain block only for a tiny player.
        boolean chiselled = state.method_27852(ModBlocks.CHISELED_BLOCK);
        if (!chiselled && !SizeRules.isTiny(size)) return null;
        // Both chiseled and plain blocks must also pass the chisel rules.
        if (!ChiselRules.canChisel(level, pos, state)) return null;

        int edge = SizeRules.carveEdge(size);
        BitAim corner = BitAim.inside(hit.method_17784(), pos, hit.method_17780())
            .alignedTo(edge);
        // A plain block is treated as a grid filled entirely with its own state.
        VoxelGrid grid = chiselled
            ? ChiseledBlock.gridAt(level, pos)
            : VoxelGrid.filled(state);
        return new Target(corner, edge, grid);
    }

    /** A cube of {@code edge} blocks starting at {@code origin}. */
    @Environment(EnvType.CLIENT)
    public record Region(class_2338 origin, int edge) {
        public boolean contains(class_2338 p) {
            // Bounds are half-open, origin <= p < origin + edge, so edge 3 from origin 0 covers 0,
            // 1 and 2.
            return p.method_10263() >= origin.method_10263() && p.method_10263() < origin.method_10263() + edge
                && p.method_10264() >= origin.method_10264() && p.method_10264() < origin.method_10264() + edge
                && p.method_10260() >= origin.method_10260() && p.method_10260() < origin.method_10260() + edge;
        }
    }

    public static Region giantRegion(class_310 client, class_638 level, class_2338 pos) {
        if (client.field_1724 == null || level == null) return null;
        if (!(client.field_1765 instanceof class_3965 hit)) return null;
        if (hit.method_17783() != class_239.class_240.field_1332 || !hit.method_17777().equals(pos)) return null;

        double size = SizeManager.getSize(client.field_1724);
        if (!SizeRules.isGiant(size)) return null;

        int edge = SizeRules.giantEdge(size);
        // The same offset is applied on all three axes, relative to the aimed block.
        int origin = SizeRules.cubeOrigin(edge);
        return new Region(pos.method_10069(origin, origin, origin), edge);
    }

    public static class_265 giantOutline(class_310 client, class_638 level, class_2338 pos) {
        Region region = giantRegion(client, level, pos);
        if (region == null) return null;
        // The offsets are relative to pos because the returned shape is in that block's local
        // coordinates, so it may extend beyond 0..1.
        int ox = region.origin().method_10263() - pos.method_10263();
        int oy = region.origin().method_10264() - pos.method_10264();
        int oz = region.origin().method_10260() - pos.method_10260();
        return class_259.method_1081(ox, oy, oz, ox + region.edge(), oy + region.edge(), oz + region.edge());
    }

    /**
     * The aimed piece's box intersected with the block's own shape, or
     * {@code null} when nothing is aimed or the intersection is empty.
     */
    public static class_265 aimedPieceShape(
        class_310 client, class_638 level, class_2338 pos, class_265 blockShape
    ) {
        Target target = aimedPiece(client, level, pos);
        if (target == null) return null;
        // This takes the intersection of the two shapes; an empty result becomes null.
        class_265 clipped = class_259.method_1072(target.box(), blockShape, class_247.field_16896);
        return clipped.method_1110() ? null : clipped;
    }
}
