/*
 * Receives the server's piece-broken packets and turns each one into a short burst of dust
 * particles inside the broken piece's cube. The payload gives the piece's corner and edge in
 * sixteenths of a block, measured from the block position.
 */
package com.calnevan.client;

import com.calnevan.client.render.PieceDustParticle;
import com.calnevan.net.PieceBrokenPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_5819;
import net.minecraft.class_638;

/** Client side of the server-to-client channel: spawns the crumble-dust for broken pieces. */
@Environment(EnvType.CLIENT)
public final class ClientNetworking {
    private ClientNetworking() {}

    public static void register() {
        // register must run once during client init; the handler passes the client from the
        // receive context to burst.
        ClientPlayNetworking.registerGlobalReceiver(PieceBrokenPayload.ID, (payload, context) ->
                burst(context.client(), payload));
    }

    private static void burst(class_310 client, PieceBrokenPayload payload) {
        class_638 world = client.field_1687;
        // With no client world loaded, the packet is dropped and no particles are spawned.
        if (world == null) {
            return;
        }
        float pixel = 1.0f / 16.0f;
        float size = payload.edge() * pixel;
        double x0 = payload.pos().method_10263() + payload.x() * pixel;
        double y0 = payload.pos().method_10264() + payload.y() * pixel;
        double z0 = payload.pos().method_10260() + payload.z() * pixel;
        // The count follows the piece's face area and is clamped to 2..12: edge 4 gives 16/2 = 8,
        // edge 1 gives 0 and is raised to 2, and edge 8 gives 32 and is cut to 12.
        int count = Math.max(2, Math.min(12, payload.edge() * payload.edge() / 2));
        class_5819 random = world.method_8409();
        for (int i = 0; i < count; i++) {
            double fx = x0 + random.method_43058() * size;
            double fy = y0 + random.method_43058() * size;
            double fz = z0 + random.method_43058() * size;
            // Sideways speed lies within ±0.15 and upward speed within 0.05–0.2, so the dust puffs
            // up and out.
            double vx = (random.method_43058() - 0.5) * 0.3;
            double vy = 0.05 + random.method_43058() * 0.15;
            double vz = (random.method_43058() - 0.5) * 0.3;
            client.field_1713.method_3058(new PieceDustParticle(world, fx, fy, fz, vx, vy, vz,
                    payload.material(), size));
        }
    }
}
