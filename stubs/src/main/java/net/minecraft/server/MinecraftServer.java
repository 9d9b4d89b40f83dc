// Stand-in for Minecraft's MinecraftServer: one server world, its players, the command manager and the tick loop.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class MinecraftServer {
    private final class_3218 world;
    private final List<class_3222> players = new ArrayList<>();
    private final class_2170 commandManager;
    private int ticks;

    public MinecraftServer() {
        this.world = new class_3218(this);
        this.commandManager = new class_2170(world.getRegistries());
    }

    public class_3218 getWorld() {
        return world;
    }

    public List<class_3222> getPlayers() {
        return Collections.unmodifiableList(players);
    }

    public class_2170 getCommandManager() {
        return commandManager;
    }

    public int getTicks() {
        return ticks;
    }

    /** Makes a player in the server world at its origin, not yet joined. */
    public class_3222 createPlayer(String name, int permissionLevel) {
        class_3222 player = new class_3222(this, world, name);
        player.setPermissionLevel(permissionLevel);
        return player;
    }

    /** The player joins: listed, put into the world, and ServerPlayConnectionEvents.JOIN fired. */
    public void join(class_3222 player) {
        players.add(player);
        world.method_8649(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987,
                payload -> ServerPlayNetworking.send(player, payload), this);
    }

    /** The player leaves: its screen closes and it is taken out of the world. */
    public void leave(class_3222 player) {
        player.closeHandledScreen();
        player.setDisconnected(true);
        players.remove(player);
        player.discard();
    }

    /** The player dies and comes back as a new entity keeping the attachments marked to survive death. */
    public class_3222 respawn(class_3222 dead) {
        class_3222 fresh = createPlayer(dead.getNameString(), dead.getPermissionLevel());
        fresh.copyAttachmentsOnDeath(dead);
        players.set(players.indexOf(dead), fresh);
        dead.discard();
        world.method_8649(fresh);
        return fresh;
    }

    /** One tick: the world's tick, then ServerTickEvents.END_SERVER_TICK. */
    public void tick() {
        world.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        ticks++;
    }

    /** Runs a line typed by the player; its feedback and errors are in the returned source. */
    public class_2168 execute(class_3222 player, String line) {
        class_2168 source = player.getCommandSource();
        commandManager.execute(source, line);
        return source;
    }
}
