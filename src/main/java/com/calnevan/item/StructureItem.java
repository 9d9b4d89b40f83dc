package com.calnevan.item;

import com.calnevan.block.BlockEntitySync;
import com.calnevan.block.ChiseledBlock;
import com.calnevan.block.PlacedPiece;
import com.calnevan.block.VoxelGrid;
import com.calnevan.block.VoxelMask;
import com.calnevan.component.ModComponents;
import com.calnevan.component.StructureData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2382;
import net.minecraft.class_2561;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/** A multi-voxel structure stored in one item; use to place it. */
public class StructureItem extends class_1792 {

    public StructureItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /** A stack holding {@code data}. */
    public static class_1799 create(StructureData data) {
        class_1799 stack = new class_1799(ModItems.STRUCTURE);
        stack.method_57379(ModComponents.STRUCTURE, data);
        return stack;
    }

    /** The stored structure, or {@code null} when unset. */
    public static StructureData dataOf(class_1799 stack) {
        return stack.method_58694(ModComponents.STRUCTURE);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        StructureData data = dataOf(stack);
        if (data == null || data.isEmpty()) {
            return super.method_7864(stack);
        }
        return class_2561.method_43469("item.calnevan.structure.named", data.idLabel());
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        StructureData data = dataOf(context.method_8041());
        if (data == null || data.isEmpty()) {
            return class_1269.field_5811; // an empty structure has nothing to place
        }
        class_1937 world = context.method_8045();
        // Place the structure against the clicked face: find its origin, then require every spot it
        // touches to be placeable before changing anything.
        class_2338 origin = placementOrigin(data, context.method_8037().method_10093(context.method_8038()), context.method_8038());
        Map<class_2338, List<PlacedPiece>> byBlock = groupByBlock(data, origin);
        // All or nothing: every target block is checked before any is changed, so a rejection
        // leaves the world untouched.
        if (!canPlaceAt(world, byBlock)) {
            return class_1269.field_5814;
        }
        // The client repeats the checks to report the same outcome. Only the server places blocks.
        if (world.method_8608()) {
            return class_1269.field_5812; // the server lays it out
        }

        // HashMap order is unspecified, so the blocks are placed in no particular order.
        byBlock.forEach((target, pieces) -> place(world, target, pieces, context.method_8036()));
        // The sound plays at the minimum corner, not at the clicked face.
        world.method_8396(null, origin, class_3417.field_14574, class_3419.field_15245, 1.0F, 0.7F);

        class_1657 player = context.method_8036();
        // Only a player in creative keeps the item. A null player still consumes one.
        if (player == null || !player.method_68878()) {
            context.method_8041().method_7934(1); // creative keeps it
        }
        return class_1269.field_5812;
    }

    /** The block the structure's minimum corner lands in, centred on the clicked face. */
    private static class_2338 placementOrigin(StructureData data, class_2338 against, class_2350 side) {
        class_2382 size = data.blockDimensions();
        int x = against.method_10263(), y = against.method_10264(), z = against.method_10260();
        switch (side.method_10166()) {
            case field_11048 -> { // extends away from the face, on the near side for a negative normal
                // For a negative-facing face, the structure shifts back by size - 1 so its far end
                // lands on the anchor and it still grows away from the face. For example, size 3
                // at x = 10 gives origin 8, covering 8 to 10.
                if (side.method_10171() == class_2350.class_2352.field_11060) {
                    x -= size.method_10263() - 1;
                }
                // Integer halving centres the other axes. Size 5 spans -2 to +2, and size 4 spans
                // -2 to +1, so even sizes lean negative.
                y -= size.method_10264() / 2;
                z -= size.method_10260() / 2;
            }
            case field_11052 -> {
                if (side.method_10171() == class_2350.class_2352.field_11060) {
                    y -= size.method_10264() - 1;
                }
                x -= size.method_10263() / 2;
                z -= size.method_10260() / 2;
            }
            case field_11051 -> {
                if (side.method_10171() == class_2350.class_2352.field_11060) {
                    z -= size.method_10260() - 1;
                }
                x -= size.method_10263() / 2;
                y -= size.method_10264() / 2;
            }
            default -> { }
        }
        return new class_2338(x, y, z);
    }

    /** Translates the structure's local spots into world block positions at {@code origin}, grouped per block. */
    private static Map<class_2338, List<PlacedPiece>> groupByBlock(StructureData data, class_2338 origin) {
        Map<class_2338, List<PlacedPiece>> byBlock = new HashMap<>();
        for (PlacedPiece piece : data.pieces()) {
            class_2338 target = origin.method_10069(piece.blockX(), piece.blockY(), piece.blockZ());
            byBlock.computeIfAbsent(target, t -> new ArrayList<>()).add(piece);
        }
        return byBlock;
    }

    /** Lays one block's worth of spots: a single whole-block piece stays a normal block, the rest carve in. */
    private static void place(class_1937 world, class_2338 target, List<PlacedPiece> pieces, class_1657 player) {
        // A block holding exactly one whole-block piece is set as that plain block. Several
        // pieces, or any partial piece, go through a chiseled grid.
        if (pieces.size() == 1 && pieces.getFirst().isWholeBlock()) {
            world.method_8652(target, pieces.getFirst().material(), 3);
            return;
        }
        // The grid always starts empty. Unlike a bit, a structure never merges into an existing
        // chiseled grid.
        VoxelGrid grid = VoxelGrid.empty();
        for (PlacedPiece piece : pieces) {
            grid.fillCube(piece.localX(), piece.localY(), piece.localZ(), piece.edge(), piece.material());
        }
        ChiseledBlock.store(world, target, grid);
        // The delayed resend happens only when a server player did the placing.
        if (player instanceof class_3222 serverPlayer && world instanceof class_3218 serverWorld) {
            BlockEntitySync.resendLater(serverWorld, target, serverPlayer);
        }
    }

    /** Every spot must be inside the build limit, in an air or replaceable block, and clear of entities. */
    private static boolean canPlaceAt(class_1937 world, Map<class_2338, List<PlacedPiece>> byBlock) {
        for (Map.Entry<class_2338, List<PlacedPiece>> entry : byBlock.entrySet()) {
            class_2338 target = entry.getKey();
            if (!world.method_24794(target)) {
                return false;
            }
            class_2680 existing = world.method_8320(target);
            // Only air or replaceable blocks qualify. Unlike BitItem.canPlaceInto, there is no
            // case for chiseled blocks or water.
            if (!existing.method_26215() && !existing.method_45474()) {
                return false;
            }
            for (PlacedPiece piece : entry.getValue()) {
                // Each piece is tested with its own footprint, so an entity in the empty part of a
                // partial block does not block placement.
                if (!world.method_8611(null, pieceShape(piece).method_1096(target.method_10263(), target.method_10264(), target.method_10260()))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A spot's bit-precise footprint in block-local terms. */
    private static class_265 pieceShape(PlacedPiece piece) {
        // One bit is 1/16. For example, localX 8 with edge 4 covers 0.5 to 0.75 of the block.
        return class_259.method_1081(
                piece.localX() * VoxelMask.UNIT, piece.localY() * VoxelMask.UNIT, piece.localZ() * VoxelMask.UNIT,
                (piece.localX() + piece.edge()) * VoxelMask.UNIT, (piece.localY() + piece.edge()) * VoxelMask.UNIT,
                (piece.localZ() + piece.edge()) * VoxelMask.UNIT);
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent,
            Consumer<class_2561> textConsumer, class_1836 type) {
        StructureData data = dataOf(stack);
        if (data == null || data.isEmpty()) {
            textConsumer.accept(class_2561.method_43471("tooltip.calnevan.structure.empty")
                    .method_27692(class_124.field_1061));
            return;
        }
        class_2382 size = data.blockDimensions();
        textConsumer.accept(class_2561.method_43469("tooltip.calnevan.structure.size",
                size.method_10263(), size.method_10264(), size.method_10260()).method_27692(class_124.field_1080));
        textConsumer.accept(class_2561.method_43469("tooltip.calnevan.structure.blocks",
                data.pieceCount(), data.distinctMaterialCount()).method_27692(class_124.field_1080));
        appendContents(data, textConsumer);
        textConsumer.accept(class_2561.method_43471("tooltip.calnevan.structure.place")
                .method_27692(class_124.field_1063));
        textConsumer.accept(class_2561.method_43471("tooltip.calnevan.structure.disassemble")
                .method_27692(class_124.field_1063));
    }

    /** The structure's blocks with piece counts, in first-seen order, capped so long lists stay short. */
    private static void appendContents(StructureData data, Consumer<class_2561> textConsumer) {
        List<class_2248> distinct = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (PlacedPiece piece : data.pieces()) {
            class_2248 block = piece.material().method_26204();
            // The linear lookup keeps first-seen order, and that order decides which blocks fill
            // the capped lines.
            int index = distinct.indexOf(block);
            if (index < 0) {
                distinct.add(block);
                counts.add(1);
            } else {
                counts.set(index, counts.get(index) + 1);
            }
        }
        final int maxLines = 6;
        int shown = Math.min(distinct.size(), maxLines);
        for (int i = 0; i < shown; i++) {
            // Air is skipped but still counts toward the six, so fewer than six lines can appear.
            if (distinct.get(i) == class_2246.field_10124) continue;
            textConsumer.accept(class_2561.method_43469("tooltip.calnevan.structure.entry",
                    counts.get(i), distinct.get(i).method_9518()).method_27692(class_124.field_1063));
        }
        // The remainder counts distinct blocks past the first six. For example, 9 distinct blocks
        // show "3 more".
        if (distinct.size() > shown) {
            textConsumer.accept(class_2561.method_43469("tooltip.calnevan.structure.more",
                    distinct.size() - shown).method_27692(class_124.field_1063));
        }
    }
}
