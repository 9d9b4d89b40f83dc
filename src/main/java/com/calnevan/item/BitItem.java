package com.calnevan.item;

import com.calnevan.block.BitAim;
import com.calnevan.block.BitPiece;
import com.calnevan.block.BlockEntitySync;
import com.calnevan.block.ChiseledBlock;
import com.calnevan.block.ModBlocks;
import com.calnevan.block.VoxelGrid;
import com.calnevan.block.VoxelMask;
import com.calnevan.component.ModComponents;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_7923;

/** A stack of {@link BitPiece bits}: identity (block + edge) lives in its components. */
public class BitItem extends class_1792 {

    public BitItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /** A bit of {@code piece}'s material and size. */
    public static class_1799 create(BitPiece piece, int count) {
        // The stack keeps only the material block's registry id and the edge. Any other state of
        // the piece's material is not carried over.
        return create(class_7923.field_41175.method_10221(piece.material().method_26204()), piece.edge(), count);
    }

    /** A bit of an arbitrary block and edge. */
    public static class_1799 create(class_2960 blockId, int edge, int count) {
        class_1799 stack = new class_1799(ModItems.BIT, count);
        stack.method_57379(ModComponents.BIT_SOURCE, blockId);
        stack.method_57379(ModComponents.BIT_SIZE, edge);
        return stack;
    }

    /** The id of the block this bit is carved from, or {@code null} when unset. */
    public static class_2960 sourceOf(class_1799 stack) {
        return stack.method_58694(ModComponents.BIT_SOURCE);
    }

    /** The bit edge in 1/16ths, or 1 when unset or invalid. */
    public static int edgeOf(class_1799 stack) {
        Integer edge = stack.method_58694(ModComponents.BIT_SIZE);
        // A missing or out-of-range size reads as 1, so callers always get an edge that BitPiece
        // accepts.
        return edge != null && BitPiece.isValidEdge(edge) ? edge : 1;
    }

    /** The resolved source block, or {@code null} when unset/unknown. */
    public static class_2248 blockOf(class_1799 stack) {
        class_2960 id = sourceOf(stack);
        // The presence check comes first, so an id whose block is no longer registered gives null
        // rather than whatever the lookup would return.
        if (id == null || !class_7923.field_41175.method_10250(id)) {
            return null;
        }
        return class_7923.field_41175.method_63535(id);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        class_2248 block = blockOf(stack);
        if (block == null) {
            return super.method_7864(stack);
        }
        return class_2561.method_43469("item.calnevan.bit.sized", block.method_9518(), sizeName(edgeOf(stack)));
    }

    /** Translated size name for a 1/16 {@code edge}, keyed by its 1/N denominator. */
    private static class_2561 sizeName(int edge) {
        // The piece is built only to reach denominator(). Its material is null.
        int denominator = new BitPiece(null, edge).denominator();
        return class_2561.method_43471("calnevan.bit_size." + denominator);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_2248 source = blockOf(context.method_8041());
        if (source == null) {
            // Nothing is placed for a bit whose source block cannot be resolved.
            return class_1269.field_5811;
        }
        int edge = edgeOf(context.method_8041());
        class_1937 world = context.method_8045();
        class_2338 clicked = context.method_8037();
        class_2350 side = context.method_8038();

        class_2338 targetPos;
        BitAim targetBit;
        if (world.method_8320(clicked).method_27852(ModBlocks.CHISELED_BLOCK)) {
            // Adding into the clicked block: the aim inside the clicked face steps one bit along the
            // face normal; stepping past an edge lands in the adjacent block via wrapped().
            BitAim neighbour = BitAim.inside(context.method_17698(), clicked, side).step(side);
            // In bounds means the stepped aim is still inside the clicked chiseled block, so the
            // bit merges into it.
            if (neighbour.inBounds()) {
                targetPos = clicked;
                targetBit = neighbour;
            } else {
                targetPos = clicked.method_10093(side);
                // wrapped() carries the overflowing coordinate into the neighbour block's own
                // local grid.
                targetBit = neighbour.wrapped();
            }
        } else {
            // Starting a fresh carve in the adjacent position.
            targetPos = clicked.method_10093(side);
            targetBit = BitAim.outside(context.method_17698(), targetPos);
        }

        // Snapping happens after the target block is chosen. The occupancy check and the footprint
        // below both use the snapped corner.
        targetBit = targetBit.alignedTo(edge); // snap to the grid of this bit size
        // Height limit and target are checked before gridFor reads any grid.
        if (!world.method_24794(targetPos) || !canPlaceInto(world, targetPos)) {
            return class_1269.field_5814;
        }

        // Edits go into the grid gridFor returns. They reach the world only through store, after
        // every check has passed.
        VoxelGrid grid = gridFor(world, targetPos);
        if (!grid.isRegionEmpty(targetBit.x(), targetBit.y(), targetBit.z(), edge)) {
            return class_1269.field_5814; // the spot is already occupied
        }

        // Precise footprint for the entity check, so a piece fits beside mobs rather than
        // being rejected against the whole block's shape.
        class_265 pieceShape = class_259.method_1081(
                targetBit.x() * VoxelMask.UNIT, targetBit.y() * VoxelMask.UNIT, targetBit.z() * VoxelMask.UNIT,
                (targetBit.x() + edge) * VoxelMask.UNIT, (targetBit.y() + edge) * VoxelMask.UNIT,
                (targetBit.z() + edge) * VoxelMask.UNIT)
                .method_1096(targetPos.method_10263(), targetPos.method_10264(), targetPos.method_10260());
        // VoxelMask.UNIT is 1/16, which turns bit units into block units. For example, x = 4 with
        // edge 4 spans 0.25 to 0.5 of the block.
        if (!world.method_8611(null, pieceShape)) {
            return class_1269.field_5814; // an entity is in the way
        }
        // The client runs every check so it reports the same outcome, but only the server changes
        // the world.
        if (world.method_8608()) {
            return class_1269.field_5812; // the server does the placement
        }

        class_2680 placed = source.method_9564();
        grid.fillCube(targetBit.x(), targetBit.y(), targetBit.z(), edge, placed);
        ChiseledBlock.store(world, targetPos, grid);
        // The delayed resend happens only when a server player placed the bit. Other placers get
        // no resend.
        if (context.method_8036() instanceof class_3222 serverPlayer && world instanceof class_3218 serverWorld) {
            BlockEntitySync.resendLater(serverWorld, targetPos, serverPlayer);
        }
        world.method_8396(null, targetPos, placed.method_26231().method_10598(), class_3419.field_15245, 0.6F, 1.7F);
        class_1657 player = context.method_8036();
        // Only a player in creative keeps the stack. A null player still consumes one.
        if (player == null || !player.method_68878()) {
            context.method_8041().method_7934(1); // creative keeps its stack
        }
        return class_1269.field_5812;
    }

    /** A spot a bit can go into: a chiseled block, air, still water, or a replaceable block. */
    private static boolean canPlaceInto(class_1937 world, class_2338 pos) {
        class_2680 existing = world.method_8320(pos);
        if (existing.method_27852(ModBlocks.CHISELED_BLOCK) || existing.method_26215()) {
            return true;
        }
        class_3610 fluid = existing.method_26227();
        // If any fluid is present, it alone decides: only still water passes, even when the block
        // is replaceable. With no fluid, replaceability decides.
        return !fluid.method_15769()
                ? fluid.method_39360(class_3612.field_15910) && fluid.method_15771()
                : existing.method_45474();
    }

    private static VoxelGrid gridFor(class_1937 world, class_2338 pos) {
        if (world.method_8320(pos).method_27852(ModBlocks.CHISELED_BLOCK)) {
            // A copy is taken, so changes made during placement do not touch the live grid before
            // store.
            return ChiseledBlock.gridAt(world, pos).copy();
        }
        return VoxelGrid.empty();
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent,
            Consumer<class_2561> textConsumer, class_1836 type) {
        class_2960 id = sourceOf(stack);
        if (id == null) {
            textConsumer.accept(class_2561.method_43471("tooltip.calnevan.bit.unknown")
                    .method_27692(class_124.field_1061));
            return;
        }
        int edge = edgeOf(stack);
        int denominator = new BitPiece(null, edge).denominator();
        // The bit's fraction, usage hints, and the source id on an advanced tooltip.
        textConsumer.accept(class_2561.method_43469("tooltip.calnevan.bit.fraction", denominator)
                .method_27692(class_124.field_1080));
        textConsumer.accept(class_2561.method_43471("tooltip.calnevan.bit.place").method_27692(class_124.field_1063));
        // Below 8 the hint names the next size up, for example edge 4 points to the edge-8 name.
        // From 8 upward it points to assembling a block.
        if (edge < BitPiece.MAX_EDGE) {
            textConsumer.accept(class_2561.method_43469("tooltip.calnevan.bit.assemble.bigger", sizeName(edge * 2))
                    .method_27692(class_124.field_1063));
        } else {
            textConsumer.accept(class_2561.method_43471("tooltip.calnevan.bit.assemble.block")
                    .method_27692(class_124.field_1063));
        }
        // The source id is shown only on advanced tooltips.
        if (type.method_8035()) {
            textConsumer.accept(class_2561.method_43470(id.toString()).method_27692(class_124.field_1063));
        }
    }
}
