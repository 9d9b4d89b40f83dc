// Stand-in for Minecraft's BlockState (class_2680): one state of a block; saved by block id and property values.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.HashMap;
import java.util.Map;

/**
 * Its codec is a single string, whereas Minecraft's block state codec is a map with Name and
 * Properties fields.
 */
public class class_2680 extends class_4970.class_4971 {
    /** Encodes as "namespace:path[property=value,...]". */
    public static final Codec<class_2680> field_24734 = Codec.STRING.comapFlatMap(class_2680::parse, class_2680::format);

    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        super(block, values);
    }

    @Override
    protected class_2680 asBlockState() {
        return this;
    }

    private static String format(class_2680 state) {
        StringBuilder text = new StringBuilder(class_7923.field_41175.method_10221(state.method_26204()).toString());
        String separator = "[";
        for (Map.Entry<class_2769<?>, Comparable<?>> entry : state.getValues().entrySet()) {
            text.append(separator).append(entry.getKey().getName()).append('=').append(nameOf(entry.getKey(), entry.getValue()));
            separator = ",";
        }
        return state.getValues().isEmpty() ? text.toString() : text.append(']').toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String nameOf(class_2769<T> property, Comparable<?> value) {
        return property.name((T) value);
    }

    private static DataResult<class_2680> parse(String text) {
        int open = text.indexOf('[');
        class_2960 id = class_2960.tryParse(open < 0 ? text : text.substring(0, open));
        if (id == null || !class_7923.field_41175.method_10250(id)) {
            return DataResult.error(() -> "Unknown block: " + text);
        }
        class_2248 block = class_7923.field_41175.method_63535(id);
        Map<class_2769<?>, Comparable<?>> values = new HashMap<>(block.method_9564().getValues());
        if (open >= 0 && text.endsWith("]") && open + 1 < text.length() - 1) {
            for (String pair : text.substring(open + 1, text.length() - 1).split(",")) {
                String[] parts = pair.split("=", 2);
                class_2769<?> property = block.getStateManager().getProperties().stream()
                        .filter(p -> p.getName().equals(parts[0])).findFirst().orElse(null);
                Comparable<?> value = property == null || parts.length < 2 ? null : property.parse(parts[1]).orElse(null);
                if (value == null) {
                    return DataResult.error(() -> "Bad property " + pair + " for " + id);
                }
                values.put(property, value);
            }
        }
        return DataResult.success(block.getStateManager().find(values));
    }
}
