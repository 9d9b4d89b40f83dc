package com.calnevan.client.render;

import com.mojang.serialization.MapCodec;
import com.calnevan.CalneVan;
import com.calnevan.block.BitPiece;
import com.calnevan.item.BitItem;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10515;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_811;

import org.joml.Vector3f;
import org.joml.Vector3fc;

/**
 * Draws a chiseled piece held as an item, at a display size that grows with
 * the piece's edge.
 */
@Environment(EnvType.CLIENT)
public class BitModelRenderer implements class_10515<BitPiece> {

    /** Extra shrink applied when the piece lies on the ground. */
    private static final float GROUND_FRACTION = 0.4f;

    /**
     * Display size of a piece from its edge; smaller again in the ground
     * display context.
     */
    private static float displayScale(int edge, class_811 context) {
        // Edges 1, 2 and 4 get fixed sizes; any other edge, such as 8 or 16, is shown at 0.85 of a
        // block.
        float lifted = switch (edge) {
            case 1 -> 0.28f;
            case 2 -> 0.42f;
            case 4 -> 0.58f;
            default -> 0.85f;
        };
        // On the ground the size is 0.4 of the held size, e.g. edge 2 gives 0.42 * 0.4 = 0.168.
        return context == class_811.field_4318
            ? lifted * GROUND_FRACTION
            : lifted;
    }

    @Override
    public BitPiece method_65695(class_1799 stack) {
        // A stack with no block yields no piece, and the render step then draws nothing.
        class_2248 block = BitItem.blockOf(stack);
        return block == null ? null : new BitPiece(block.method_9564(),
            BitItem.edgeOf(stack));
    }

    @Override
    public void method_65694(
        BitPiece piece,
        class_811 displayContext,
        class_4587 poseStack,
        class_11659 collector,
        int lightCoords, int overlayCoords, boolean hasFoil, int outlineColor
    ) {
        if (piece == null) return;

        // The piece spans edge/16 of a block; scale that cube to the display size.
        float scale = displayScale(piece.edge(), displayContext)
            / (piece.edge() * 0.0625f);

        // The scale maps the piece's own extent to the display size, e.g. edge 2 spans 0.125 of a
        // block, so 0.42 / 0.125 = 3.36. This push pairs with the pop at the end.
        poseStack.method_22903();
        poseStack.method_46416(0.5f, 0.5f, 0.5f);
        poseStack.method_22905(scale, scale, scale);
        // This shift comes after the scale, so it is in unscaled block units and centres the piece
        // on 0.5. Edge 4 gives half = 0.125.
        float half = piece.edge() * 0.0625f / 2.0f;
        poseStack.method_46416(-half, -half, -half);

        collector.method_73483(poseStack, class_12249.method_75972(),
            (pose, buffer) -> VoxelRenderer.renderCube(pose, buffer,
                piece.material(), piece.edge(), lightCoords, overlayCoords,
                VoxelRenderer.Tint.DEFAULT));

        poseStack.method_22909();
    }

    @Override
    public void method_72175(Consumer<Vector3fc> output) {
        // The bounds are always the unit cube, whatever the piece's edge.
        output.accept(new Vector3f(0, 0, 0));
        output.accept(new Vector3f(1, 1, 1));
    }

    /** The unbaked entry that bakes into a {@link BitModelRenderer}. */
    @Environment(EnvType.CLIENT)
    public record Unbaked() implements class_10515.class_10516 {

        public static final class_2960 ID = CalneVan.id("bit");
        /**
         * The codec has no fields, so every entry decodes to the same stateless value.
         */
        public static final MapCodec<Unbaked> CODEC = MapCodec.unit(new Unbaked());

        @Override
        public class_10515<?> method_65698(class_10515.class_11695 context) {
            return new BitModelRenderer();
        }

        @Override
        public MapCodec<? extends class_10515.class_10516> method_65696() {
            return CODEC;
        }
    }
}
