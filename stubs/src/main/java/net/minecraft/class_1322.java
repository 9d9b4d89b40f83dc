// Stand-in for Minecraft's EntityAttributeModifier (class_1322): an id'd amount applied to an attribute by an operation.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record class_1322(class_2960 comp_2447, double comp_2449, class_1323 operation) {
    public static final Codec<class_1322> CODEC = RecordCodecBuilder.create(i -> i.group(
            class_2960.field_25139.fieldOf("id").forGetter(class_1322::comp_2447),
            Codec.DOUBLE.fieldOf("amount").forGetter(class_1322::comp_2449),
            class_1323.CODEC.fieldOf("operation").forGetter(class_1322::operation)
    ).apply(i, class_1322::new));

    public enum class_1323 {
        /** Added to the base. */
        field_6328("add_value"),
        /** Adds amount times the base-plus-added value. */
        field_6330("add_multiplied_base"),
        /** Multiplies the running total by 1 + amount. */
        field_6331("add_multiplied_total");

        static final Codec<class_1323> CODEC = Codec.STRING.xmap(class_1323::byName, op -> op.name);
        private final String name;

        class_1323(String name) {
            this.name = name;
        }

        static class_1323 byName(String name) {
            for (class_1323 op : values()) {
                if (op.name.equals(name)) return op;
            }
            throw new IllegalArgumentException("Unknown attribute operation " + name);
        }
    }
}
