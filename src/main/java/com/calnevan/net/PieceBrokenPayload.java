package com.calnevan.net;

import com.calnevan.CalneVan;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Sent from server to clients when a piece breaks. Carries the position, the grid coordinates,
 * the edge size and the block state the piece is made of; the state travels as its raw id.
 */
public record PieceBrokenPayload(class_2338 pos, int x, int y, int z, int edge, class_2680 material)
        implements class_8710 {
    public static final class_8710.class_9154<PieceBrokenPayload> ID =
            new class_8710.class_9154<>(CalneVan.id("piece_broken"));

    /**
     * Fields are written and read in this order and passed to the constructor in the same order,
     * so it must match the record components. The material goes as its numeric state id, which
     * only decodes correctly where both sides share the same state ids.
     */
    public static final class_9139<class_9129, PieceBrokenPayload> CODEC = class_9139.method_58025(
            class_2338.field_48404, PieceBrokenPayload::pos,
            class_9135.field_48550, PieceBrokenPayload::x,
            class_9135.field_48550, PieceBrokenPayload::y,
            class_9135.field_48550, PieceBrokenPayload::z,
            class_9135.field_48550, PieceBrokenPayload::edge,
            class_9135.field_48550.method_56432(
                    class_2248::method_9531,
                    class_2248::method_9507), PieceBrokenPayload::material,
            PieceBrokenPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        // The registry finds the codec for this payload through this id.
        return ID;
    }
}
