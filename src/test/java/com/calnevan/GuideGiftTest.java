package com.calnevan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnevan.item.ModItems;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_2487;
import org.junit.jupiter.api.Test;

class GuideGiftTest {
    @Test
    void aGuideOnlyOnTheFirstJoinNotAfterSaveAndLoadOrRespawn() {
        var g = Launcher.startGame();
        var server = g.server();
        assertEquals(1, g.player().method_31548().count(ModItems.GUIDE));
        var saved = new class_2487();
        g.player().writeData(new class_11372(saved));
        server.leave(g.player());
        var loaded = server.createPlayer(Launcher.PLAYER_NAME, 4);
        loaded.readData(new class_11368(saved));
        server.join(loaded);
        assertEquals(0, loaded.method_31548().count(ModItems.GUIDE));
        var respawned = server.respawn(loaded);
        server.leave(respawned);
        server.join(respawned);
        assertEquals(0, respawned.method_31548().count(ModItems.GUIDE));
        // a player without saved data is new: one guide, and joining again gives none
        var other = server.createPlayer("Other", 0);
        server.join(other);
        server.leave(other);
        server.join(other);
        assertEquals(1, other.method_31548().count(ModItems.GUIDE));
    }
}
