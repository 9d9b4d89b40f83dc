/*
 * Registers the piece-broken payload for server-to-client play traffic and delivers it to each
 * player whose client tracks a block position. register belongs in setup, before sendPieceBroken
 * runs, so the payload's codec is known when it is encoded.
 */
package com.calnevan.net;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Shared networking setup. */
public final class ModNetworking {
    private ModNetworking() {}

    public static void register() {
        PayloadTypeRegistry.playS2C().register(PieceBrokenPayload.ID, PieceBrokenPayload.CODEC);
    }

    /** Sends the payload to every player tracking the given position. */
    public static void sendPieceBroken(class_3218 world, class_2338 pos, PieceBrokenPayload payload) {
        // If no player tracks the position, the loop sends nothing.
        for (class_3222 player : PlayerLookup.tracking(world, pos)) {
            ServerPlayNetworking.send(player, payload);
        }
    }
}
