package com.calnevan.block;

import net.minecraft.class_2680;

/**
 * A cube of one material, {@code edge} bits wide. The edge is a power of two between 1 and
 * {@link #MAX_EDGE}.
 */
public record BitPiece(class_2680 material, int edge) {
    public static final int MAX_EDGE = 8;

    public static boolean isValidEdge(int edge) {
        // A single set bit means a power of two, so only 1, 2, 4 and 8 pass.
        return edge >= 1 && edge <= MAX_EDGE && Integer.bitCount(edge) == 1;
    }

    /** How many of these fit along one side of the block. */
    public int denominator() {
        // Edge 4 gives 16 / 4 = 4 pieces per side.
        return VoxelMask.SIZE / edge;
    }

    /** The number of bits this piece covers. */
    public int volume() {
        // Edge 4 covers 4 × 4 × 4 = 64 bits.
        return edge * edge * edge;
    }
}
