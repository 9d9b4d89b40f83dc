// Stand-in for Minecraft's EntityArgumentType (class_2186): a player argument, by name or by @s, @p or @a.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class class_2186 implements ArgumentType<class_2186.Selector> {
    private static final SimpleCommandExceptionType NOT_FOUND =
            new SimpleCommandExceptionType(class_2561.method_43470("No player was found"));
    private static final SimpleCommandExceptionType TOO_MANY =
            new SimpleCommandExceptionType(class_2561.method_43470("Only one player is allowed, but the provided selector allows more than one"));
    private static final SimpleCommandExceptionType INVALID =
            new SimpleCommandExceptionType(class_2561.method_43470("Expected a player name or @s, @p, @a"));
    private final boolean single;

    private class_2186(boolean single) {
        this.single = single;
    }

    public static class_2186 method_9305() {
        return new class_2186(true);
    }

    public static class_2186 method_9308() {
        return new class_2186(false);
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String token;
        // Only @s, @p, @a or a plain name parse here, while the game also takes @e, @r, @n, UUIDs
        // and bracketed filters such as [distance=..5].
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            token = reader.canRead() ? "@" + reader.read() : "@";
            if (!List.of("@s", "@p", "@a").contains(token)) {
                reader.setCursor(start);
                throw INVALID.createWithContext(reader);
            }
        } else {
            token = reader.readUnquotedString();
            if (token.isEmpty()) {
                throw INVALID.createWithContext(reader);
            }
        }
        if (single && token.equals("@a")) {
            reader.setCursor(start);
            throw TOO_MANY.createWithContext(reader);
        }
        return new Selector(token);
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<class_3222> players = context.getArgument(name, Selector.class).find(context.getSource());
        if (players.size() > 1) {
            throw TOO_MANY.create();
        }
        if (players.isEmpty()) {
            throw NOT_FOUND.create();
        }
        return players.getFirst();
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<class_3222> players = context.getArgument(name, Selector.class).find(context.getSource());
        if (players.isEmpty()) {
            throw NOT_FOUND.create();
        }
        return players;
    }

    /** A parsed player selector: @s, @p, @a or a player name. */
    public record Selector(String token) {
        public List<class_3222> find(class_2168 source) {
            List<class_3222> online = source.getServer().getPlayers();
            return switch (token) {
                case "@s" -> source.getPlayer() == null ? List.of() : List.of(source.getPlayer());
                case "@a" -> List.copyOf(online);
                case "@p" -> online.stream()
                        .min(Comparator.comparingDouble(p -> p.squaredDistanceTo(source.getPosition())))
                        .map(List::of).orElse(List.of());
                default -> online.stream().filter(p -> p.getNameString().equalsIgnoreCase(token)).toList();
            };
        }
    }
}
