// Stand-in for Minecraft's EntityAttributes (class_5134): the attributes living entities carry, with vanilla defaults and ranges.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class class_5134 {
    /** Every attribute below, in registration order; each living entity gets an instance of each. */
    public static final List<class_6880<class_1320>> ALL = new ArrayList<>();

    public static final class_6880<class_1320> field_23724 = register("armor", 0.0, 0.0, 30.0);
    public static final class_6880<class_1320> field_23725 = register("armor_toughness", 0.0, 0.0, 20.0);
    public static final class_6880<class_1320> field_23721 = register("attack_damage", 2.0, 0.0, 2048.0);
    public static final class_6880<class_1320> field_23722 = register("attack_knockback", 0.0, 0.0, 5.0);
    public static final class_6880<class_1320> field_23723 = register("attack_speed", 4.0, 0.0, 1024.0);
    public static final class_6880<class_1320> field_47758 = register("block_interaction_range", 4.5, 0.0, 64.0);
    public static final class_6880<class_1320> field_51579 = register("burning_time", 1.0, 0.0, 1024.0);
    public static final class_6880<class_1320> field_47759 = register("entity_interaction_range", 3.0, 0.0, 64.0);
    public static final class_6880<class_1320> field_51580 = register("explosion_knockback_resistance", 0.0, 0.0, 1.0);
    public static final class_6880<class_1320> field_49077 = register("fall_damage_multiplier", 1.0, 0.0, 100.0);
    public static final class_6880<class_1320> field_23720 = register("flying_speed", 0.4, 0.0, 1024.0);
    public static final class_6880<class_1320> field_49078 = register("gravity", 0.08, -1.0, 1.0);
    public static final class_6880<class_1320> field_23728 = register("jump_strength", 0.42, 0.0, 32.0);
    public static final class_6880<class_1320> field_23718 = register("knockback_resistance", 0.0, 0.0, 1.0);
    public static final class_6880<class_1320> field_45124 = register("max_absorption", 0.0, 0.0, 2048.0);
    public static final class_6880<class_1320> field_23716 = register("max_health", 20.0, 1.0, 1024.0);
    public static final class_6880<class_1320> field_23719 = register("movement_speed", 0.7, 0.0, 1024.0);
    public static final class_6880<class_1320> field_49079 = register("safe_fall_distance", 3.0, -1024.0, 1024.0);
    public static final class_6880<class_1320> field_47760 = register("scale", 1.0, 0.0625, 16.0);
    public static final class_6880<class_1320> field_47761 = register("step_height", 0.6, 0.0, 10.0);

    private class_5134() {
    }

    private static class_6880<class_1320> register(String name, double defaultValue, double min, double max) {
        // The stub registers each attribute with only its name, default and range, while Minecraft
        // also marks several, such as max health and movement speed, as tracked so their values
        // are sent to clients.
        class_6880<class_1320> entry = class_2378.registerReference(class_7923.field_41190, class_2960.method_60655("minecraft", name),
                new class_1320("attribute.name." + name, defaultValue, min, max));
        // Minecraft keeps no such global list: which attributes an entity has comes from the
        // default attributes of its entity type.
        ALL.add(entry);
        return entry;
    }
}
