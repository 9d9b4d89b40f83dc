package com.calnevan.client.render;

import com.calnevan.block.PlacedPiece;
import com.calnevan.block.VoxelGrid;
import com.calnevan.block.VoxelMask;
import com.calnevan.component.StructureData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2350;
import net.minecraft.class_2382;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

/**
 * Draws a structure — the piece list of a {@link StructureData} — scaled to
 * fit one block, drawing only the piece faces that are not fully covered by
 * neighbouring pieces.
 */
@Environment(EnvType.CLIENT)
public final class StructureRenderer {

    private StructureRenderer() {}

    /** One visible face of one piece. */
    @Environment(EnvType.CLIENT)
    private record Face(PlacedPiece piece, class_2350 direction) {}

    /** The visible faces of a structure plus its size in bits. */
    @Environment(EnvType.CLIENT)
    public record Shell(List<Face> faces, class_2382 dimensions) {}

    /** Upper bound on faces kept per shell. */
    private static final int MAX_FACES = 2048;

    /** Shells cached per structure, least recently used evicted beyond 128 entries. */
    private static final Map<StructureData, Shell> SHELLS = new LinkedHashMap<>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<StructureData, Shell> eldest) {
            return size() > 128;
        }
    };

    public static Shell shellOf(StructureData data) {
        // An access-ordered map changes on get too, so every access holds this lock. The shell is
        // also built while the lock is held.
        synchronized (SHELLS) {
            return SHELLS.computeIfAbsent(data, StructureRenderer::buildShell);
        }
    }

    private static long blockKey(int bx, int by, int bz) {
        // Each axis keeps its low 21 bits, so coordinates 2^21 apart share a key. Negative values
        // wrap, e.g. -1 becomes 0x1FFFFF. (1, 2, 3) packs to 1<<42 | 2<<21 | 3.
        return ((long) (bx & 0x1FFFFF) << 42) | ((long) (by & 0x1FFFFF) << 21) | (bz & 0x1FFFFF);
    }

    /** Marks a block fully occupied by a whole-block piece; partly filled
     *  blocks map to a voxel grid instead. */
    private static final Object WHOLE = new Object();

    private static Map<Long, Object> occupancy(StructureData data) {
        Map<Long, Object> byBlock = new HashMap<>();
        for (PlacedPiece piece : data.pieces()) {
            long key = blockKey(piece.blockX(), piece.blockY(), piece.blockZ());
            // A whole piece replaces any grid already built for its block, and later partial
            // pieces in that block are skipped.
            if (piece.isWholeBlock()) {
                byBlock.put(key, WHOLE);
            } else {
                Object existing = byBlock.get(key);
                if (existing == WHOLE) continue;
                // The first partial piece in a block starts an empty grid, and later pieces in the
                // same block fill into it.
                VoxelGrid grid = existing instanceof VoxelGrid g ? g : VoxelGrid.empty();
                grid.fillCube(piece.localX(), piece.localY(), piece.localZ(),
                    piece.edge(), piece.material());
                byBlock.put(key, grid);
            }
        }
        return byBlock;
    }

    /** Is the voxel at these structure-wide bit coordinates filled? */
    private static boolean filled(Map<Long, Object> occupancy, int x, int y, int z) {
        // floorDiv and floorMod map negative bit coordinates correctly, e.g. x = -1 is block -1,
        // local 15.
        Object entry = occupancy.get(blockKey(Math.floorDiv(x, VoxelMask.SIZE), Math.floorDiv(y, VoxelMask.SIZE),
                Math.floorDiv(z, VoxelMask.SIZE)));
        if (entry == WHOLE) return true;
        if (entry instanceof VoxelGrid grid)
            return grid.isFilled(Math.floorMod(x, VoxelMask.SIZE), Math.floorMod(y, VoxelMask.SIZE),
                    Math.floorMod(z, VoxelMask.SIZE));
        return false;
    }

    private static Shell buildShell(StructureData data) {
        Map<Long, Object> occupancy = occupancy(data);

        // Keep every piece face that is not fully covered, up to MAX_FACES.
        List<Face> faces = new ArrayList<>();
        for (PlacedPiece piece : data.pieces()) {
            for (class_2350 direction : class_2350.values()) {
                if (!fullyCovered(occupancy, piece, direction)) {
                    faces.add(new Face(piece, direction));
                    // Once MAX_FACES faces are reached, the faces of all later pieces are dropped.
                    if (faces.size() >= MAX_FACES) return new Shell(List.copyOf(faces), data.dimensions());
                }
            }
        }
        return new Shell(List.copyOf(faces), data.dimensions());
    }

    /** Whether every voxel just outside the piece's face in {@code direction}
     *  is filled. For a whole-block piece, a whole neighbouring block covers
     *  it and an empty neighbouring block leaves it exposed. */
    private static boolean fullyCovered(Map<Long, Object> occupancy, PlacedPiece piece, class_2350 direction) {
        int e = piece.edge();
        int ox = direction.method_10148(), oy = direction.method_10164(), oz = direction.method_10165();
        // This shortcut only settles whole or empty neighbours. A partly filled neighbour falls
        // through to the per-voxel check.
        if (piece.isWholeBlock()) {
            Object neighbour = occupancy.get(blockKey(
                piece.blockX() + ox, piece.blockY() + oy, piece.blockZ() + oz));
            if (neighbour == WHOLE) return true;
            if (neighbour == null) return false;
        }
        // The layer just outside the face: x + e on the positive side, x - 1 on the negative side.
        // Piece x = 4 with edge 4 checks x = 8 and x = 3.
        int baseX = piece.x() + (ox > 0 ? e : ox < 0 ? -1 : 0);
        int baseY = piece.y() + (oy > 0 ? e : oy < 0 ? -1 : 0);
        int baseZ = piece.z() + (oz > 0 ? e : oz < 0 ? -1 : 0);
        for (int a = 0; a < e; a++) {
            for (int b = 0; b < e; b++) {
                // a and b run along the two axes across the face: (y, z) for an x face, (x, z) for
                // a y face, (x, y) for a z face.
                int x = baseX + (ox != 0 ? 0 : a);
                int y = baseY + (oy != 0 ? 0 : ox != 0 ? a : b);
                int z = baseZ + (oz != 0 ? 0 : b);
                if (!filled(occupancy, x, y, z)) return false;
            }
        }
        return true;
    }

    public static void render(
        class_4587 poseStack,
        class_4588 consumer,
        Shell shell,
        int packedLight,
        int packedOverlay,
        VoxelRenderer.Tint tint
    ) {
        class_2382 bits = shell.dimensions();
        // The floor of 1 avoids dividing by zero when all dimensions are 0.
        int longest = Math.max(1, Math.max(bits.method_10263(), Math.max(bits.method_10264(), bits.method_10260())));
        float unit = 0.0625f;
        // The longest side is scaled to one block, e.g. 32 bits is 2 blocks, giving scale 0.5.
        float scale = 1.0f / (longest * unit);

        poseStack.method_22903();
        poseStack.method_46416(0.5f, 0.5f, 0.5f);
        poseStack.method_22905(scale, scale, scale);
        // The shift is applied after the scale, so it is in unscaled units and puts the
        // structure's centre at 0.5, 0.5, 0.5.
        poseStack.method_46416(-bits.method_10263() * unit / 2.0f,
            -bits.method_10264() * unit / 2.0f,
            -bits.method_10260() * unit / 2.0f);

        // Taken after all transforms; every face shares this one pose.
        class_4587.class_4665 entry = poseStack.method_23760();
        for (Face face : shell.faces())
            VoxelRenderer.renderPieceFace(entry, consumer, face.piece(),
                face.direction(), packedLight, packedOverlay, tint);
        poseStack.method_22909();
    }
}
