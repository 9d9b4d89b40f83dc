package com.calnevan.component;

import com.mojang.serialization.Codec;
import com.calnevan.block.PlacedPiece;
import com.calnevan.block.VoxelMask;
import com.calnevan.item.BitItem;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2382;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The contents of a built block configuration: a set of pieces.
 *
 * <p>Structures built through {@link #of(List)} are rebased to the origin and sorted canonically, so equal arrangements compare equal regardless of where or in what order they were built.
 */
public record StructureData(List<PlacedPiece> pieces) {

    /**
     * Decoding calls the constructor directly, so loaded pieces are neither rebased nor sorted by
     * of().
     */
    public static final Codec<StructureData> CODEC =
            PlacedPiece.CODEC.listOf().xmap(StructureData::new, StructureData::pieces);

    /**
     * As with CODEC, received pieces keep the order and position they were sent with.
     */
    public static final class_9139<ByteBuf, StructureData> PACKET_CODEC =
            PlacedPiece.PACKET_CODEC.method_56433(class_9135.method_56363())
                    .method_56432(StructureData::new, StructureData::pieces);

    /**
     * Sorts by y, then x, z and edge; List.sort is stable, so pieces equal in all four keep their
     * input order.
     */
    private static final Comparator<PlacedPiece> CANONICAL_ORDER =
            Comparator.comparingInt(PlacedPiece::y)
                    .thenComparingInt(PlacedPiece::x)
                    .thenComparingInt(PlacedPiece::z)
                    .thenComparingInt(PlacedPiece::edge);

    public static StructureData empty() {
        return new StructureData(List.of());
    }

    /** Builds a structure, rebasing its pieces to the origin block and sorting them into canonical order. */
    public static StructureData of(List<PlacedPiece> raw) {
        // Also keeps the minimum searches below from running with no pieces, which would leave
        // them at Integer.MAX_VALUE.
        if (raw.isEmpty()) {
            return empty();
        }

        // Rebase about the origin: a built structure's location in the world carries no meaning.
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        for (PlacedPiece piece : raw) {
            minX = Math.min(minX, piece.blockX());
            minY = Math.min(minY, piece.blockY());
            minZ = Math.min(minZ, piece.blockZ());
        }
        // Shifts by whole blocks of 16 bits, so positions inside a block keep their meaning, e.g.
        // minimum block -2 gives a shift of 32.
        int shiftX = -minX * VoxelMask.SIZE;
        int shiftY = -minY * VoxelMask.SIZE;
        int shiftZ = -minZ * VoxelMask.SIZE;

        List<PlacedPiece> normalised = new ArrayList<>(raw.size());
        for (PlacedPiece piece : raw) {
            normalised.add(piece.offset(shiftX, shiftY, shiftZ));
        }
        // Sorted after rebasing, so equal arrangements end in the same order whatever order they
        // were given in.
        normalised.sort(CANONICAL_ORDER);

        // List.copyOf returns an unmodifiable list.
        return new StructureData(List.copyOf(normalised));
    }

    public boolean isEmpty() {
        return pieces.isEmpty();
    }

    public int pieceCount() {
        return pieces.size();
    }

    /** The bounding box in 16th bits, measured from the origin. */
    public class_2382 dimensions() {
        if (pieces.isEmpty()) {
            return class_2382.field_11176;
        }
        // Starting at 0 assumes coordinates are non-negative, which holds after of() rebases them.
        int maxX = 0, maxY = 0, maxZ = 0;
        for (PlacedPiece piece : pieces) {
            // The far edge is position plus edge, e.g. x = 8 with edge 8 reaches 16.
            maxX = Math.max(maxX, piece.x() + piece.edge());
            maxY = Math.max(maxY, piece.y() + piece.edge());
            maxZ = Math.max(maxZ, piece.z() + piece.edge());
        }
        return new class_2382(maxX, maxY, maxZ);
    }

    /** The bounding box in whole blocks, {@link #dimensions() dimensions} rounded up to the block. */
    public class_2382 blockDimensions() {
        // Rounds partial blocks up, e.g. 17 bits span 2 blocks.
        class_2382 bits = dimensions();
        return new class_2382(
                Math.ceilDiv(bits.method_10263(), VoxelMask.SIZE),
                Math.ceilDiv(bits.method_10264(), VoxelMask.SIZE),
                Math.ceilDiv(bits.method_10260(), VoxelMask.SIZE));
    }

    /** The number of distinct block materials used. */
    public int distinctMaterialCount() {
        // Compared by block, so several states of one block count as one material.
        return (int) pieces.stream().map(piece -> piece.material().method_26204()).distinct().count();
    }

    /**
     * A number from 0 to 99999 derived from the pieces' hash. Different structures may share a number.
     */
    public int numericId() {
        // floorMod keeps the result non-negative, e.g. a hash of -7 gives 99993.
        return Math.floorMod(pieces.hashCode(), 100_000);
    }

    public String idLabel() {
        // Zero-padded to five digits, e.g. 42 becomes "00042".
        return String.format("%05d", numericId());
    }

    /**
     * The items needed to build this structure: whole blocks as block items, every other piece as one bit item, merged into stacks.
     */
    public List<class_1799> toItemStacks() {
        // LinkedHashMap keeps the order in which each block item was first seen.
        Map<class_1792, Integer> blocks = new LinkedHashMap<>();
        List<class_1799> stacks = new ArrayList<>();
        for (PlacedPiece piece : pieces) {
            if (piece.isWholeBlock()) {
                class_1792 item = piece.material().method_26204().method_8389();
                // Whole blocks without an item form (air) are left out of the result entirely.
                if (item != class_1802.field_8162) {
                    blocks.merge(item, 1, Integer::sum);
                }
            } else {
                // One bit stack of 1 per piece; mergeStacks joins matching ones later.
                stacks.add(BitItem.create(piece.toBitPiece(), 1));
            }
        }
        blocks.forEach((blockItem, count) -> {
            // Counts are split at the item's max stack size, e.g. 130 with a max of 64 gives 64,
            // 64 and 2.
            int max = new class_1799(blockItem).method_7914();
            int remaining = count;
            while (remaining > 0) {
                int size = Math.min(remaining, max);
                stacks.add(new class_1799(blockItem, size));
                remaining -= size;
            }
        });
        return mergeStacks(stacks);
    }

    /**
     * Combines stackable items into as few stacks as fit their max stack size; the input stacks are copied, not modified.
     */
    private static List<class_1799> mergeStacks(List<class_1799> loose) {
        List<class_1799> merged = new ArrayList<>();
        for (class_1799 stack : loose) {
            boolean absorbed = false;
            for (class_1799 existing : merged) {
                // Matching items must also fit whole: stacks of 60 and 10 with a max of 64 stay
                // separate and are not partly filled.
                if (class_1799.method_31577(existing, stack) && existing.method_7947() + stack.method_7947() <= existing.method_7914()) {
                    existing.method_7933(stack.method_7947());
                    absorbed = true;
                    break;
                }
            }
            if (!absorbed) {
                // A copy is added, so later growth never changes the input stacks.
                merged.add(stack.method_7972());
            }
        }
        return merged;
    }
}
