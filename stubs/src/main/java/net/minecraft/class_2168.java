// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, with what permission; collects its replies.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private static final SimpleCommandExceptionType REQUIRES_PLAYER =
            new SimpleCommandExceptionType(class_2561.method_43470("A player is required to run this command here"));
    private final MinecraftServer server;
    private final class_3222 player;
    private final int permissionLevel;
    /** The feedback and error messages the command sent, in order. */
    public final List<class_2561> feedback = new ArrayList<>();
    public final List<class_2561> errors = new ArrayList<>();

    /** {@code player} is null for a source that is no player (the console). */
    public class_2168(MinecraftServer server, class_3222 player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public class_3222 getPlayer() {
        return player;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw REQUIRES_PLAYER.create();
        }
        return player;
    }

    public class_243 getPosition() {
        return player != null ? player.getPos() : new class_243(0, 0, 0);
    }

    public boolean hasPermissionLevel(int level) {
        return permissionLevel >= level;
    }

    /** Records the feedback; the stand-in has no other operators to tell. */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
        feedback.add(message.get());
    }

    public void sendError(class_2561 message) {
        errors.add(message);
    }
}
