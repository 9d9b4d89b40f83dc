package com.calnevan.block;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;

/**
 * A 16x16x16 grid of voxels, each empty or holding a block state. Faces and collision
 * shapes are derived from it on demand and cached until the grid changes.
 */
public final class VoxelGrid {
	private static final int VOLUME = VoxelMask.VOLUME;

	/**
	 * A null element marks an empty voxel; slots are addressed through VoxelMask.index.
	 */
	private final class_2680[] states;
	private List<Face> cachedFaces;
	private class_265 cachedShape;

	/**
	 * The array is kept as given, so callers must hand over one nobody else holds.
	 */
	private VoxelGrid(final class_2680[] states) {
		this.states = states;
	}

	public static VoxelGrid empty() {
		return new VoxelGrid(new class_2680[VOLUME]);
	}

	public static VoxelGrid filled(final class_2680 state) {
		final class_2680[] states = new class_2680[VOLUME];
		Arrays.fill(states, state);
		return new VoxelGrid(states);
	}

	public VoxelGrid copy() {
		// The array is cloned but the state objects are shared; the copy starts with empty caches.
		return new VoxelGrid(this.states.clone());
	}

	/** @return the state at (x, y, z), or {@code null} if empty or out of bounds */
	public class_2680 get(final int x, final int y, final int z) {
		return VoxelMask.inBounds(x, y, z) ? this.states[VoxelMask.index(x, y, z)] : null;
	}

	public boolean isFilled(final int x, final int y, final int z) {
		return get(x, y, z) != null;
	}

	/**
	 * Out-of-bounds writes are silently ignored; every in-bounds write drops both caches, even if
	 * the value is unchanged.
	 */
	public void set(final int x, final int y, final int z, final class_2680 state) {
		if (VoxelMask.inBounds(x, y, z)) {
			this.states[VoxelMask.index(x, y, z)] = state;
			invalidate();
		}
	}

	public void clear(final int x, final int y, final int z) {
		set(x, y, z, null);
	}

	/**
	 * Scans all 4096 voxels on every call, as do isEmpty and isFull.
	 */
	public int count() {
		int filled = 0;

		for (final class_2680 state : this.states) {
			if (state != null) {
				filled++;
			}
		}

		return filled;
	}

	public boolean isEmpty() {
		return count() == 0;
	}

	public boolean isFull() {
		return count() == VOLUME;
	}

	/** @return the single state if every voxel shares one state, else {@code null} */
	public class_2680 uniformState() {
		final class_2680 first = this.states[0];
		if (first == null) {
			return null;
		}

		for (final class_2680 state : this.states) {
			if (state == null || !state.equals(first)) {
				return null;
			}
		}

		return first;
	}

	private void invalidate() {
		this.cachedFaces = null;
		this.cachedShape = null;
	}

	/** @return the visible faces built by {@link GreedyMesher}, cached until the grid changes */
	public List<Face> visibleFaces() {
		// Callers share the cached list until the next change.
		if (this.cachedFaces == null) {
			this.cachedFaces = GreedyMesher.faces(this);
		}

		return this.cachedFaces;
	}

	/** @return the collision shape built by {@link GreedyMesher}, cached until the grid changes */
	public class_265 toShape() {
		if (this.cachedShape == null) {
			this.cachedShape = GreedyMesher.shape(this);
		}

		return this.cachedShape;
	}

	/**
	 * Clears the edge-aligned cube containing (x, y, z) and returns the uniform pieces
	 * it held before clearing.
	 */
	public List<PlacedPiece> removeCube(final int x, final int y, final int z, final int edge) {
		// Integer division snaps down to the cube grid: x = 13 with edge 4 starts at 12. Edge
		// should be a power of two up to 16.
		final int startX = (x / edge) * edge;
		final int startY = (y / edge) * edge;
		final int startZ = (z / edge) * edge;
		final List<PlacedPiece> pieces = new ArrayList<>();
		// Must run before clearing, since it reads the states being removed.
		decompose(startX, startY, startZ, edge, pieces);

		for (int dx = 0; dx < edge; dx++) {
			for (int dy = 0; dy < edge; dy++) {
				for (int dz = 0; dz < edge; dz++) {
					clear(startX + dx, startY + dy, startZ + dz);
				}
			}
		}

		return pieces;
	}

	/** @return the whole grid split into the largest uniform pieces, halving as needed */
	public List<PlacedPiece> toPieces() {
		final List<PlacedPiece> pieces = new ArrayList<>();
		decompose(0, 0, 0, PlacedPiece.WHOLE_BLOCK, pieces);
		return pieces;
	}

	/** Recursively splits the region into the largest uniform pieces. */
	private void decompose(final int x0, final int y0, final int z0, final int edge, final List<PlacedPiece> out) {
		final class_2680 uniform = uniformRegion(x0, y0, z0, edge);
		if (uniform != null) {
			out.add(new PlacedPiece(x0, y0, z0, edge, uniform));
			return;
		}

		// A single voxel that is not uniform is empty, so empty voxels yield no pieces.
		if (edge == 1) {
			return;
		}

		// Splits into eight octants: 16, 8, 4, 2, 1.
		final int half = edge / 2;

		for (int dx = 0; dx < 2; dx++) {
			for (int dy = 0; dy < 2; dy++) {
				for (int dz = 0; dz < 2; dz++) {
					decompose(x0 + dx * half, y0 + dy * half, z0 + dz * half, half, out);
				}
			}
		}
	}

	/** @return the shared state of a fully-filled, uniform region, or {@code null} */
	private class_2680 uniformRegion(final int x0, final int y0, final int z0, final int edge) {
		// get returns null out of bounds, so a region reaching past the grid is never uniform.
		final class_2680 first = get(x0, y0, z0);
		if (first == null) {
			return null;
		}

		for (int dx = 0; dx < edge; dx++) {
			for (int dy = 0; dy < edge; dy++) {
				for (int dz = 0; dz < edge; dz++) {
					if (!first.equals(get(x0 + dx, y0 + dy, z0 + dz))) {
						return null;
					}
				}
			}
		}

		return first;
	}

	public boolean isRegionEmpty(final int x0, final int y0, final int z0, final int edge) {
		for (int dx = 0; dx < edge; dx++) {
			for (int dy = 0; dy < edge; dy++) {
				for (int dz = 0; dz < edge; dz++) {
					// Out-of-bounds voxels count as occupied, so a cube overhanging the grid does
					// not fit.
					if (!VoxelMask.inBounds(x0 + dx, y0 + dy, z0 + dz) || isFilled(x0 + dx, y0 + dy, z0 + dz)) {
						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	 * Voxels outside the grid are skipped; a null material clears the cube.
	 */
	public void fillCube(final int x0, final int y0, final int z0, final int edge, final class_2680 material) {
		for (int dx = 0; dx < edge; dx++) {
			for (int dy = 0; dy < edge; dy++) {
				for (int dz = 0; dz < edge; dz++) {
					set(x0 + dx, y0 + dy, z0 + dz, material);
				}
			}
		}
	}

	/** A visible face region with its direction, material and voxel bounds. */
	public record Face(class_2350 direction, class_2680 material, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {}

	/**
	 * Stored as a palette plus one byte per voxel (two past 255 palette entries); index 0 is empty
	 * and palette entries are 1-based.
	 */
	public static final Codec<VoxelGrid> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			class_2680.field_24734.listOf().fieldOf("palette").forGetter(VoxelGrid::palette),
			Codec.BYTE_BUFFER.fieldOf("bits").forGetter(grid -> ByteBuffer.wrap(grid.indices()))).apply(instance, VoxelGrid::fromPacked));

	private List<class_2680> palette() {
		final List<class_2680> palette = new ArrayList<>();

		for (final class_2680 state : this.states) {
			// Palette order is first appearance in index order, so equal grids encode identically.
			if (state != null && !palette.contains(state)) {
				palette.add(state);
			}
		}

		return palette;
	}

	private byte[] indices() {
		final List<class_2680> palette = palette();
		final byte[] indices = new byte[palette.size() > 255 ? 2 * VOLUME : VOLUME];

		for (int i = 0; i < VOLUME; i++) {
			// One byte holds indices up to 255; index 200 is stored as (byte) -56 and read back as
			// 200 by the & 0xFF mask. A palette past 255 entries adds a second block of high bytes.
			final int index = this.states[i] == null ? 0 : palette.indexOf(this.states[i]) + 1;
			indices[i] = (byte) index;
			if (indices.length > VOLUME) {
				indices[VOLUME + i] = (byte) (index >> 8);
			}
		}

		return indices;
	}

	private static VoxelGrid fromPacked(final List<class_2680> palette, final ByteBuffer packed) {
		final class_2680[] states = new class_2680[VOLUME];
		// Missing bytes leave voxels empty; extra bytes are ignored unless they hold a whole block
		// of high bytes.
		final int count = Math.min(VOLUME, packed.remaining());
		for (int i = 0; i < count; i++) {
			final int index = (packed.get(i) & 0xFF)
					| (packed.remaining() >= 2 * VOLUME ? (packed.get(VOLUME + i) & 0xFF) << 8 : 0);
			// Indices beyond the palette decode as empty rather than failing.
			if (index > 0 && index <= palette.size()) {
				states[i] = palette.get(index - 1);
			}
		}

		return new VoxelGrid(states);
	}
}
