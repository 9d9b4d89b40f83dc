/*
 * Lets operators resize players through a single command tree, handing the changes to SizeManager
 * and the size classification to SizeRules. A bare scale applies to the executing player, "set"
 * and "reset" take a multi-player selector, and "get" reads one chosen player or the executor.
 * Each branch sends feedback to the source and returns a number as the command result: the count
 * of players changed, or the scale times 100 for "get".
 */
package com.calnevan.size;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** The {@code /size} command tree. */
public final class SizeCommand {

    private SizeCommand() {}

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The scale argument is bounded by MIN_SIZE and MAX_SIZE, so the parser rejects
        // out-of-range input before apply runs; SizeManager also clamps on its own.
        dispatcher.register(class_2170.method_9247("size")
                .requires(class_2170.method_71774(class_2170.field_31839))
                .then(class_2170.method_9244("scale",
                                DoubleArgumentType.doubleArg(SizeRules.MIN_SIZE, SizeRules.MAX_SIZE))
                        .executes(context -> apply(context.getSource(), List.of(context.getSource().method_9207()),
                                DoubleArgumentType.getDouble(context, "scale"))))
                .then(class_2170.method_9247("set")
                        .then(class_2170.method_9244("targets", class_2186.method_9308())
                                .then(class_2170.method_9244("scale",
                                                DoubleArgumentType.doubleArg(SizeRules.MIN_SIZE, SizeRules.MAX_SIZE))
                                        .executes(context -> apply(context.getSource(),
                                                class_2186.method_9312(context, "targets"),
                                                DoubleArgumentType.getDouble(context, "scale"))))))
                .then(class_2170.method_9247("get")
                        .executes(context -> report(context.getSource(), context.getSource().method_9207()))
                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                .executes(context -> report(context.getSource(),
                                        class_2186.method_9315(context, "target")))))
                .then(class_2170.method_9247("reset")
                        .executes(context -> reset(context.getSource(), List.of(context.getSource().method_9207())))
                        .then(class_2170.method_9244("targets", class_2186.method_9308())
                                .executes(context -> reset(context.getSource(),
                                        class_2186.method_9312(context, "targets"))))));
    }

    private static int apply(class_2168 source, Collection<class_3222> targets, double scale) {
        // Each player's modifiers are overwritten rather than added to, so repeating the same
        // command leaves the same result.
        for (class_3222 player : targets) {
            SizeManager.setSize(player, scale);
        }
        // Formatted once, before the message lambdas, so both branches capture the same string.
        String value = format(scale);
        // The singular message names the one player, and the plural message gives a count; the
        // return value is that same count.
        if (targets.size() == 1) {
            class_3222 single = targets.iterator().next();
            source.method_9226(() -> class_2561.method_43469("commands.calnevan.size.set.single",
                    single.method_5476(), value), true);
        } else {
            source.method_9226(() -> class_2561.method_43469("commands.calnevan.size.set.multiple",
                    targets.size(), value), true);
        }
        return targets.size();
    }

    private static int reset(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            SizeManager.reset(player);
        }
        source.method_9226(() -> class_2561.method_43469("commands.calnevan.size.reset", targets.size()), true);
        return targets.size();
    }

    private static int report(class_2168 source, class_3222 target) throws CommandSyntaxException {
        // Reads the attribute value, so the reported scale can include changes from other sources.
        double scale = SizeManager.getSize(target);
        // Giant is tested first. For example, 0.9 gives ceil(1.111) = 2 pieces per axis, so it is
        // tiny; 1.5 gives 1 piece, so it is normal.
        String mode = SizeRules.isGiant(scale) ? "commands.calnevan.size.mode.giant"
                : SizeRules.isTiny(scale) ? "commands.calnevan.size.mode.tiny"
                        : "commands.calnevan.size.mode.normal";
        source.method_9226(() -> class_2561.method_43469("commands.calnevan.size.get", target.method_5476(),
                format(scale), class_2561.method_43471(mode)), false);
        // Returns an integer result, rounded half up: for example, 0.125 gives 12.5, which rounds
        // to 13, and 16 gives 1600.
        return (int) Math.round(scale * 100);
    }

    private static String format(double scale) {
        // Locale.ROOT keeps '.' as the separator so the regexes match. For example, 2.0 becomes
        // "2.000", then "2.", then "2"; 0.0625 rounds half up to "0.063".
        return String.format(Locale.ROOT, "%.3f", scale).replaceAll("0+$", "").replaceAll("\\.$", "");
    }
}
