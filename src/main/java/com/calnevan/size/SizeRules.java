package com.calnevan.size;

import com.calnevan.block.VoxelMask;

import net.minecraft.class_3532;

/**
 * Scale-to-geometry mapping for the core dimension.
 *
 * <p>Every function here is pure and side-effect free.
 */
public final class SizeRules {

    private SizeRules() {}

    /** Smallest allowed size. */
    public static final double MIN_SIZE = 0.0625D;
    /** Largest allowed size. */
    public static final double MAX_SIZE = 16.0D;
    /** Neutral size - no transformation applied. */
    public static final double DEFAULT_SIZE = 1.0D;
    /** Sizes at or above this count as giant. */
    public static final double GIANT_THRESHOLD = 2.0D;
    // Sub-block grid resolution per axis.
    public static final int BITS_PER_AXIS = VoxelMask.SIZE;
    // The 16^3 voxels of one block.
    public static final int BITS_PER_BLOCK = VoxelMask.VOLUME;
    // Largest edge, in blocks, returned by giantEdge.
    public static final int MAX_GIANT_EDGE = 7;

    /**
     * How many pieces the entity is divided into along each axis: the reciprocal of
     * {@code scale} rounded up to a power of two, clamped to {@code [1, BITS_PER_AXIS]}.
     *
     * <p>A small epsilon keeps floating point noise from pushing an exact reciprocal up to the
     * next whole number.
     */
    public static int piecesPerAxis(double scale) {
        double inverse = 1.0D / scale;
        // Without the epsilon, an inverse such as 4.0000000001 would round up to 5 instead of 4.
        // Examples: scale 0.25 gives 4, scale 0.2 gives 5, rounded up to 8, and scale 0.0625 gives
        // 16. Any scale of 1 or more gives 1.
        int whole = (int) Math.ceil(inverse - 1.0E-6D);
        return class_3532.method_15340(class_3532.method_15339(Math.max(1, whole)), 1, BITS_PER_AXIS);
    }

    /** Edge of a giant's cube in whole blocks: the scale rounded down, clamped to {@code [2, MAX_GIANT_EDGE]}. */
    public static int giantEdge(double scale) {
        // Examples: 2.9 gives 2, 5.5 gives 5, and 16 is clamped to 7.
        return class_3532.method_15340((int) Math.floor(scale), 2, MAX_GIANT_EDGE);
    }

    /** Offset of the near corner of a cube with the given edge, centred on the entity's block. */
    public static int cubeOrigin(int edge) {
        // An odd edge is centred exactly: edge 3 gives -1, covering -1 to 1. An even edge extends
        // one block further on the negative side: edge 4 gives -2, covering -2 to 1.
        return -(edge / 2);
    }

    /** Edge, in the fixed sub-block grid, of one carved piece at the given scale (a power of two). */
    public static int carveEdge(double scale) {
        // Examples: 0.0625 gives 16 / 16 = 1, 0.5 gives 8, and any scale of 1 or more gives the
        // full 16.
        return Math.max(1, BITS_PER_AXIS / piecesPerAxis(scale));
    }

    /** Whether the scale is at or above {@link #GIANT_THRESHOLD}. */
    public static boolean isGiant(double scale) {
        return scale >= GIANT_THRESHOLD;
    }

    /** Whether the scale divides the entity into more than one piece per axis. */
    public static boolean isTiny(double scale) {
        // True only for scales below 1 by more than the epsilon in piecesPerAxis.
        return piecesPerAxis(scale) > 1;
    }
}
