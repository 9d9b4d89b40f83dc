package com.calnevan.block;

import net.minecraft.class_2350;
import net.minecraft.class_3532;

/**
 * Math for a cell's 16x16x16 voxel grid.
 * <p>
 * Each block is subdivided into 1/16 voxels. Voxel {@code (x, y, z)} is addressed by
 * index {@code (x * SIZE + y) * SIZE + z} with each component in {@code [0, SIZE)}.
 */
public final class VoxelMask {
	public static final int SIZE = 16;
	public static final int VOLUME = SIZE * SIZE * SIZE;

	/** World units per voxel edge. */
	public static final double UNIT = 1.0D / SIZE;

	private VoxelMask() {}

	public static int index(final int x, final int y, final int z) {
		// z varies fastest: (1, 2, 3) gives (16 + 2) * 16 + 3 = 291; (15, 15, 15) gives 4095.
		return (x * SIZE + y) * SIZE + z;
	}

	public static boolean inBounds(final int x, final int y, final int z) {
		return x >= 0 && x < SIZE && y >= 0 && y < SIZE && z >= 0 && z < SIZE;
	}

	/** Maps a hit coordinate in {@code [0, 1]} to a voxel bit in {@code [0, SIZE)}. */
	public static int toBit(final double coordinate) {
		// A hit exactly on the far face, 1.0, gives 16 and is clamped to 15; 0.53 gives 8.
		return class_3532.method_15340((int) Math.floor(coordinate * SIZE), 0, SIZE - 1);
	}

	/** Wraps a possibly out-of-range component back into {@code [0, SIZE)}. */
	public static int wrap(final int coordinate) {
		// -1 wraps to 15 and 16 to 0, for stepping into the neighbouring cell.
		return Math.floorMod(coordinate, SIZE);
	}

	/**
	 * Steps one voxel along {@code direction}.
	 *
	 * @return the stepped voxel as {@code {x, y, z}}
	 */
	public static int[] step(final int x, final int y, final int z, final class_2350 direction) {
		// No bounds check; a component may come out as -1 or 16.
		return new int[]{ x + direction.method_10148(), y + direction.method_10164(), z + direction.method_10165() };
	}
}
