// Stand-in for Fabric API's ServerPlayNetworking: sends a payload to a player through its registered codec.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    /** The packet that carries a custom payload to the client, holding the payload as the client decoded it. */
    public record PayloadPacket(class_8710 payload) implements class_2596<class_2602> {}

    /** Encodes the payload with its registered codec, decodes it as the client would, and sends it on the player's connection. */
    public static void send(class_3222 player, class_8710 payload) {
        player.field_13987.method_14364(new PayloadPacket(roundTrip(payload)));
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> T roundTrip(T payload) {
        class_8710.class_9154<T> id = (class_8710.class_9154<T>) payload.method_56479();
        class_9139<? super class_9129, T> codec = PayloadTypeRegistry.playS2C().codec(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + id.id() + " was not registered for server-to-client play");
        }
        class_9129 buf = new class_9129(Unpooled.buffer());
        try {
            codec.encode(buf, payload);
            T decoded = codec.decode(buf);
            if (buf.isReadable()) {
                throw new IllegalStateException("Payload " + id.id() + " left " + buf.readableBytes() + " bytes unread");
            }
            return decoded;
        } finally {
            buf.release();
        }
    }
}
