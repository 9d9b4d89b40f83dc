// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): a player's connection; records what is sent and hands it to the client side.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3244 {
    /** The client half of the single-process connection, attached by the launcher (null: no client). */
    public interface ClientSide {
        void onPacket(class_3222 player, class_2596<?> packet);

        void onOpenScreen(class_3222 player, class_1703 serverHandler, class_2561 title);
    }

    public static ClientSide clientSide;
    private final class_3222 player;
    /** Every packet sent to this player, in order. */
    public final List<class_2596<?>> sentPackets = new ArrayList<>();

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public class_3222 method_32311() {
        return player;
    }

    public void method_14364(class_2596<?> packet) {
        sentPackets.add(packet);
        if (clientSide != null) {
            clientSide.onPacket(player, packet);
        }
    }

    /** Tells the client that a screen handler was opened, so it opens the matching screen. */
    public void openScreen(class_1703 handler, class_2561 title) {
        if (clientSide != null) {
            clientSide.onOpenScreen(player, handler, title);
        }
    }
}
