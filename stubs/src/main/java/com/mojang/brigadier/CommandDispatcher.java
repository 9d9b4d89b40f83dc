// Small working replacement for Brigadier's CommandDispatcher: registers command trees, parses a line and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** How far a line parsed: the last node reached, its arguments, the cursor, and the errors where it stopped. */
    private record Parse<S>(CommandNode<S> node, Map<String, Object> arguments, int cursor,
                            Map<CommandNode<S>, CommandSyntaxException> errors) {}

    /** Parses the line (without its leading slash) against the tree and runs the command it reaches. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Parse<S> parse = parse(root, reader, source, new HashMap<>());
        if (parse.cursor < input.length()) {
            if (parse.errors.size() == 1) throw parse.errors.values().iterator().next();
            throw new CommandSyntaxException(new LiteralMessage(parse.node == root
                    ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command"), input, parse.cursor);
        }
        if (parse.node.getCommand() == null) {
            throw new CommandSyntaxException(new LiteralMessage("Unknown or incomplete command, see below for error"), input, parse.cursor);
        }
        return parse.node.getCommand().run(new CommandContext<>(source, input, parse.arguments));
    }

    /** Tries each usable relevant child and follows the one that gets furthest (a complete parse wins). */
    private Parse<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) {
        int start = reader.getCursor();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        Parse<S> best = null;
        for (CommandNode<S> child : node.getRelevantNodes(reader)) {
            if (!child.canUse(source)) continue;
            Map<String, Object> childArguments = new HashMap<>(arguments);
            try {
                child.parse(reader, childArguments);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw CommandSyntaxException.at("Expected whitespace to end one argument, but found trailing data", reader);
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                reader.setCursor(start);
                continue;
            }
            Parse<S> result;
            if (reader.canRead(2)) {
                reader.skip();
                result = parse(child, reader, source, childArguments);
            } else {
                result = new Parse<>(child, childArguments, reader.getCursor(), Map.of());
            }
            // Brigadier ranks candidate parses by whether they read the whole line and whether
            // they hit errors; this stub instead keeps the one whose cursor got furthest, and on a
            // tie the earlier one unless only the later has a command.
            if (best == null || result.cursor > best.cursor
                    || result.cursor == best.cursor && best.node.getCommand() == null && result.node.getCommand() != null) {
                best = result;
            }
            reader.setCursor(start);
        }
        return best != null ? best : new Parse<>(node, arguments, start, errors);
    }
}
