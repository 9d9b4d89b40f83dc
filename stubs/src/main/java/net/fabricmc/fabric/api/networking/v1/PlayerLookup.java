// Stand-in for Fabric API's PlayerLookup: the players of a world whose view reaches a block position.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PlayerLookup {
    /** The stand-in server's view distance, in chunks. */
    public static final int VIEW_DISTANCE = 10;

    private PlayerLookup() {}

    public static Collection<class_3222> tracking(class_3218 world, class_2338 pos) {
        int chunkX = pos.method_10263() >> 4;
        int chunkZ = pos.method_10260() >> 4;
        Collection<class_3222> players = new ArrayList<>();
        for (class_3222 player : world.getPlayers()) {
            int dx = ((int) Math.floor(player.method_23317()) >> 4) - chunkX;
            int dz = ((int) Math.floor(player.method_23321()) >> 4) - chunkZ;
            if (Math.max(Math.abs(dx), Math.abs(dz)) <= VIEW_DISTANCE) {
                players.add(player);
            }
        }
        return players;
    }
}
