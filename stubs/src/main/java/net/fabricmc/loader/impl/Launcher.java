// Stand-in for Fabric Loader's launcher: runs the mods' entrypoints, starts the stand-in game and reads the player's commands.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1703;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3929;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

public final class Launcher {
    public static final String PLAYER_NAME = "Player";
    public static final int OPERATOR_LEVEL = 4;
    private static boolean initialized;

    private Launcher() {}

    public static void main(String[] args) throws IOException {
        try {
            initialize();
            Game game = startGame();
            System.out.println(game.player().getNameString() + " joined the game");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isBlank()) {
                    runAndPrint(game, line.strip());
                }
                MixinAgent.checkApplied();
            }
        } catch (IllegalStateException | LinkageError e) {
            System.err.println("Start failed: " + e.getMessage());
            System.exit(1);
        }
    }

    private static void runAndPrint(Game game, String line) {
        try {
            class_2168 source = game.run(line);
            source.feedback.forEach(text -> System.out.println(text.getString()));
            source.errors.forEach(text -> System.out.println("Error: " + text.getString()));
        } catch (RuntimeException e) {
            System.out.println("Error: an unexpected error occurred running that command: " + e);
            e.printStackTrace(System.err);
        }
    }

    /** Once per JVM: the "main" entrypoints, then the "client" ones, then every mixin target is loaded (mixed in). */
    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        MixinAgent.checkApplied();
        try {
            runEntrypoints();
        } catch (LinkageError e) {
            // A class whose mixins failed does not load: report the mixin failure itself.
            MixinAgent.checkApplied();
            throw e;
        }
        MixinAgent.loadTargets();
        initialized = true;
    }

    private static void runEntrypoints() {
        List<JsonObject> mods;
        try {
            mods = MixinAgent.modJsons();
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read fabric.mod.json", e);
        }
        for (JsonObject mod : mods) {
            // Only "main" and then "client" entrypoints run here, while Fabric Loader also runs
            // "preLaunch" entrypoints before these, which this stub never calls.
            for (String name : entrypoints(mod, "main")) {
                create(name, ModInitializer.class).onInitialize();
            }
        }
        for (JsonObject mod : mods) {
            for (String name : entrypoints(mod, "client")) {
                create(name, ClientModInitializer.class).onInitializeClient();
            }
        }
    }

    private static List<String> entrypoints(JsonObject mod, String kind) {
        List<String> names = new ArrayList<>();
        JsonObject all = mod.getAsJsonObject("entrypoints");
        if (all != null && all.has(kind)) {
            for (JsonElement entry : all.getAsJsonArray(kind)) {
                // The object form keeps just "value" and ignores "adapter", so the name always
                // goes to Class.forName. A Fabric-style "pkg.Class::member" reference, or an entry
                // for a non-Java language adapter, fails here as an IllegalStateException from
                // create.
                names.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
            }
        }
        return names;
    }

    private static <T> T create(String className, Class<T> type) {
        try {
            return type.cast(Class.forName(className, true, Launcher.class.getClassLoader()).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    /** A fresh game: a server with its world, a client viewing a mirror of it, and one operator player who has joined. */
    public static Game startGame() {
        initialize();
        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.getWorld();
        class_310 client = new class_310();
        class_638 clientWorld = new class_638(client);
        world.mirrorTo(clientWorld);
        client.joinWorld(clientWorld, new class_746(client, clientWorld, PLAYER_NAME));
        class_3222 player = server.createPlayer(PLAYER_NAME, OPERATOR_LEVEL);
        class_3244.clientSide = new ClientConnection(player, client);
        server.join(player);
        MixinAgent.checkApplied();
        return new Game(server, world, player, client);
    }

    public record Game(MinecraftServer server, class_3218 world, class_3222 player, class_310 client) {
        public class_638 clientWorld() {
            return client.field_1687;
        }

        public class_746 clientPlayer() {
            return client.field_1724;
        }

        /** Runs a line as the player's command, then one server tick; the source holds the feedback and errors. */
        public class_2168 run(String line) {
            class_2168 source = server.execute(player, line);
            server.tick();
            return source;
        }
    }

    /** The client half of the single-process connection: what the server sends the player reaches this client. */
    private record ClientConnection(class_3222 player, class_310 client) implements class_3244.ClientSide {
        @Override
        public void onPacket(class_3222 target, class_2596<?> packet) {
            if (target != player) {
                return;
            }
            if (packet instanceof ServerPlayNetworking.PayloadPacket payloadPacket) {
                ClientPlayNetworking.receive(payloadPacket.payload());
            } else if (packet instanceof class_2622 update) {
                update.applyTo(client.field_1687);
            } else if (packet instanceof class_3222.AttributesPacket attributes && client.field_1724 != null) {
                attributes.applyTo(client.field_1724);
            }
        }

        @Override
        public void onOpenScreen(class_3222 target, class_1703 handler, class_2561 title) {
            if (target == player) {
                class_3929.open(handler.getType(), handler.syncId, client, title);
            }
        }
    }
}
