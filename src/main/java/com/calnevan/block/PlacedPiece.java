package com.calnevan.block;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * A cube piece placed at absolute bit coordinates. A whole block is simply a piece
 * spanning the full cell ({@code edge == 16}); smaller pieces cover smaller
 * sub-regions.
 *
 * @param x    absolute minimum X in bits
 * @param y    absolute minimum Y in bits
 * @param z    absolute minimum Z in bits
 * @param edge edge length in bits (1, 2, 4, 8 or 16)
 */
public record PlacedPiece(int x, int y, int z, int edge, class_2680 material) {
	/** Edge length in bits of a piece that fills a whole block. */
	public static final int WHOLE_BLOCK = VoxelMask.SIZE;

	/**
	 * Coordinates are absolute bits, not cell-local, so they may be negative or 16 and above.
	 */
	public static final Codec<PlacedPiece> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			Codec.INT.fieldOf("x").forGetter(PlacedPiece::x),
			Codec.INT.fieldOf("y").forGetter(PlacedPiece::y),
			Codec.INT.fieldOf("z").forGetter(PlacedPiece::z),
			Codec.INT.fieldOf("edge").forGetter(PlacedPiece::edge),
			class_2680.field_24734.fieldOf("material").forGetter(PlacedPiece::material)).apply(instance, PlacedPiece::new));

	/** Sends the material as its raw block state id. */
	public static final class_9139<ByteBuf, PlacedPiece> PACKET_CODEC = class_9139.method_56906(
			class_9135.field_48550, PlacedPiece::x,
			class_9135.field_48550, PlacedPiece::y,
			class_9135.field_48550, PlacedPiece::z,
			class_9135.field_48550, PlacedPiece::edge,
			class_9135.field_48550.method_56432(class_2248::method_9531, class_2248::method_9507), PlacedPiece::material,
			PlacedPiece::new);

	/**
	 * Only the edge is checked; a whole-block piece is assumed to be cell-aligned.
	 */
	public boolean isWholeBlock() {
		return edge == WHOLE_BLOCK;
	}

	/** Volume in bits. */
	public int volume() {
		// Edge 16 gives 4096, one full cell; edge 2 gives 8.
		return edge * edge * edge;
	}

	public int blockX() {
		// floorDiv and floorMod keep negative bits in the right cell: x = -1 gives blockX -1 and
		// localX 15, not 0 and -1.
		return Math.floorDiv(x, VoxelMask.SIZE);
	}

	public int blockY() {
		return Math.floorDiv(y, VoxelMask.SIZE);
	}

	public int blockZ() {
		return Math.floorDiv(z, VoxelMask.SIZE);
	}

	public int localX() {
		return Math.floorMod(x, VoxelMask.SIZE);
	}

	public int localY() {
		return Math.floorMod(y, VoxelMask.SIZE);
	}

	public int localZ() {
		return Math.floorMod(z, VoxelMask.SIZE);
	}

	/**
	 * Offsets are in bits; edge and material are unchanged and alignment is not rechecked.
	 */
	public PlacedPiece offset(final int dx, final int dy, final int dz) {
		return new PlacedPiece(this.x + dx, this.y + dy, this.z + dz, this.edge, this.material);
	}

	/**
	 * Position is dropped; only material and edge carry over.
	 */
	public BitPiece toBitPiece() {
		return new BitPiece(this.material, this.edge);
	}
}
