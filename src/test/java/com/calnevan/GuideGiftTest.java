/*
 * Checks that the guide item goes only to a new player. The test player holds one after startup;
 * its data is written to a compound, read into a freshly created player, and that player joins
 * with no guide, and none after respawning and rejoining either. A player created with no data
 * gets one guide, and leaving and joining again still leaves exactly one.
 */
package com.calnevan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnevan.item.ModItems;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class GuideGiftTest {
    @Test
    void aGuideOnlyOnTheFirstJoinNotAfterSaveAndLoadOrRespawn() {
        Launcher.Game g = Launcher.startGame();
        MinecraftServer server = g.server();
        assertEquals(1, g.player().method_31548().count(ModItems.GUIDE));
        class_2487 saved = new class_2487();
        g.player().writeData(new class_11372(saved));
        server.leave(g.player());
        class_3222 loaded = server.createPlayer(Launcher.PLAYER_NAME, 4);
        // The saved compound is read before join, so the join sees the data carried over from the
        // first player.
        loaded.readData(new class_11368(saved));
        server.join(loaded);
        assertEquals(0, loaded.method_31548().count(ModItems.GUIDE));
        class_3222 respawned = server.respawn(loaded);
        server.leave(respawned);
        server.join(respawned);
        assertEquals(0, respawned.method_31548().count(ModItems.GUIDE));
        // a player without saved data is new: one guide, and joining again gives none
        class_3222 other = server.createPlayer("Other", 0);
        server.join(other);
        server.leave(other);
        server.join(other);
        assertEquals(1, other.method_31548().count(ModItems.GUIDE));
    }
}
