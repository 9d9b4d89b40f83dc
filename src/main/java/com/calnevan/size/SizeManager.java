package com.calnevan.size;

import com.calnevan.CalneVan;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.DoubleUnaryOperator;

import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

/**
 * Owns every attribute modifier used to resize an entity.
 *
 * <p>Each dimension is paired with the value it produces at a given scale {@code s}, chosen so
 * that {@code s = 1.0} is the neutral state (every value is zero). Modifiers are inserted or
 * overwritten under a single id, so resizing is an assignment rather than an accumulation.
 */
public final class SizeManager {

    private SizeManager() {}

    /**
     * One attribute a scale reaches, with the key of its modifier id, its operation and the
     * modifier value for a given scale.
     */
    private record SizeAttribute(class_6880<class_1320> attribute, String key,
                                 class_1322.class_1323 operation, DoubleUnaryOperator value) {

        /**
         * purgeRetired builds its set of current ids from this method, so renaming a key retires
         * the old modifier the next time the entity is resized or reset.
         */
        class_2960 id() {
            return CalneVan.id("size/" + key);
        }
    }

    /**
     * Clamp {@code scale} to {@code [0.25, 4.0]}, for dimensions that should not follow the full
     * supported range. Equal to {@code scale} near 1.0.
     */
    private static double softened(double scale) {
        // At scale 16 this gives 4, so max_health gets 3.0 rather than 15.0. At 0.0625 it gives
        // 0.25, so the value is -0.75.
        return class_3532.method_15350(scale, 0.25, 4.0);
    }

    private static final class_1322.class_1323 ADD = class_1322.class_1323.field_6328;
    private static final class_1322.class_1323 MULTIPLY = class_1322.class_1323.field_6331;

    /**
     * Every value is exactly 0 at s = 1. Worked values at s = 2: step_height is 0.6,
     * safe_fall_distance is 3.0 and knockback_resistance is 0.25. At s = 16, burning_time is
     * sqrt(16) - 1 = 3, and knockback_resistance is clamped from 3.75 to 1.0. At s = 0.0625,
     * attack_speed is 1/0.25 - 1 = 3.
     */
    private static final List<SizeAttribute> SIZE_ATTRIBUTES = List.of(
            new SizeAttribute(class_5134.field_47760, "scale", ADD, s -> s - 1.0),
            new SizeAttribute(class_5134.field_47761, "step_height", ADD, s -> 0.6 * (s - 1.0)),
            new SizeAttribute(class_5134.field_23719, "movement_speed", MULTIPLY, s -> s - 1.0),
            new SizeAttribute(class_5134.field_23720, "flying_speed", MULTIPLY, s -> s - 1.0),
            new SizeAttribute(class_5134.field_23728, "jump_strength", MULTIPLY, s -> s - 1.0),
            new SizeAttribute(class_5134.field_49078, "gravity", MULTIPLY, s -> s - 1.0),
            new SizeAttribute(class_5134.field_49079, "safe_fall_distance", ADD, s -> 3.0 * (s - 1.0)),
            new SizeAttribute(class_5134.field_49077, "fall_damage_multiplier", MULTIPLY, s -> s - 1.0),
            new SizeAttribute(class_5134.field_47758, "block_interaction_range", MULTIPLY, s -> s - 1.0),
            new SizeAttribute(class_5134.field_47759, "entity_interaction_range", MULTIPLY, s -> s - 1.0),
            new SizeAttribute(class_5134.field_23716, "max_health", MULTIPLY, s -> softened(s) - 1.0),
            new SizeAttribute(class_5134.field_45124, "max_absorption", MULTIPLY, s -> softened(s) - 1.0),
            new SizeAttribute(class_5134.field_23724, "armor", MULTIPLY, s -> softened(s) - 1.0),
            new SizeAttribute(class_5134.field_23725, "armor_toughness", MULTIPLY, s -> softened(s) - 1.0),
            new SizeAttribute(class_5134.field_51579, "burning_time", MULTIPLY, s -> Math.sqrt(s) - 1.0),
            new SizeAttribute(class_5134.field_23718, "knockback_resistance", ADD, s -> class_3532.method_15350(0.25 * (s - 1.0), -1.0, 1.0)),
            new SizeAttribute(class_5134.field_51580, "explosion_knockback_resistance", ADD, s -> class_3532.method_15350(0.25 * (s - 1.0), -1.0, 1.0)),
            new SizeAttribute(class_5134.field_23721, "attack_damage", MULTIPLY, s -> s - 1.0),
            new SizeAttribute(class_5134.field_23722, "attack_knockback", MULTIPLY, s -> s - 1.0),
            new SizeAttribute(class_5134.field_23723, "attack_speed", MULTIPLY, s -> (1.0 / Math.sqrt(s)) - 1.0));

    /** The entity's effective scale. Defaults to {@link SizeRules#DEFAULT_SIZE} when unmodified. */
    public static double getSize(class_1309 entity) {
        return entity.method_45325(class_5134.field_47760);
    }

    /**
     * Assign {@code scale} to an entity. The argument is clamped to the supported range so that
     * no caller can go outside it.
     */
    public static void setSize(class_1309 entity, double scale) {
        // This clamp repeats the command's bounds because refresh and other callers pass scales
        // that no parser has checked.
        scale = class_3532.method_15350(scale, SizeRules.MIN_SIZE, SizeRules.MAX_SIZE);

        // Remove modifiers under ids this build no longer writes.
        purgeRetired(entity);

        for (SizeAttribute sizeAttribute : SIZE_ATTRIBUTES) {
            class_1324 instance = entity.method_5996(sizeAttribute.attribute());
            if (instance == null) {
                continue; // The entity does not have this attribute.
            }
            double value = sizeAttribute.value().applyAsDouble(scale);
            // At s = 1 every value is zero, so setting 1.0 removes every listed modifier, just as
            // reset does.
            if (value == 0.0) {
                // An exact no-op; drop it rather than carry a modifier that does nothing.
                instance.method_6200(sizeAttribute.id());
                continue;
            }
            // Replaces any modifier already under this id.
            instance.method_61163(
                    new class_1322(sizeAttribute.id(), value, sizeAttribute.operation()));
        }

        // This runs last because max_health may have just been lowered below the current health.
        clampHealth(entity);
    }

    /** Re-apply the stored scale when it differs from the default. */
    public static void refresh(class_1309 entity) {
        class_1322 own = entity.method_5996(class_5134.field_47760).method_6199(CalneVan.id("size/scale"));
        double scale = own == null ? SizeRules.DEFAULT_SIZE : SizeRules.DEFAULT_SIZE + own.comp_2449();
        // The stored scale is read from this mod's own scale modifier alone, not from the attribute
        // value that other sources also change, so this rewrites every other dimension to match it.
        // Scales within 1e-6 of the default are left untouched.
        if (Math.abs(scale - SizeRules.DEFAULT_SIZE) > 1.0e-6) {
            setSize(entity, scale);
        }
    }

    /** Remove every size modifier, returning the entity to normal. */
    public static void reset(class_1309 entity) {
        purgeRetired(entity);
        for (SizeAttribute sizeAttribute : SIZE_ATTRIBUTES) {
            class_1324 instance = entity.method_5996(sizeAttribute.attribute());
            if (instance != null) {
                instance.method_6200(sizeAttribute.id());
            }
        }
        clampHealth(entity);
    }

    /**
     * Strip any {@code calnevan} modifier whose id the current build no longer writes. Only
     * modifiers in this mod's namespace are ever removed.
     */
    private static void purgeRetired(class_1309 entity) {
        Set<class_2960> current = new HashSet<>();
        for (SizeAttribute sizeAttribute : SIZE_ATTRIBUTES) {
            current.add(sizeAttribute.id());
        }

        // Every registered attribute is scanned, not only those listed, so modifiers on attributes
        // dropped from SIZE_ATTRIBUTES are found as well.
        for (class_6880<class_1320> attribute : class_7923.field_41190.method_40295()) {
            class_1324 instance = entity.method_5996(attribute);
            if (instance == null) {
                continue;
            }
            // Copy first: removing modifies the set being iterated.
            for (class_1322 modifier : List.copyOf(instance.method_6195())) {
                class_2960 id = modifier.comp_2447();
                // Modifiers from other namespaces are never removed, even if their path matches.
                if (id.method_12836().equals(CalneVan.MOD_ID) && !current.contains(id)) {
                    instance.method_6200(id);
                }
            }
        }
    }

    /** Cap health at the (possibly lowered) maximum. */
    private static void clampHealth(class_1309 entity) {
        // Health is only ever lowered here; a raised maximum does not heal the entity.
        if (entity.method_6032() > entity.method_6063()) {
            entity.method_6033(entity.method_6063());
        }
    }
}
