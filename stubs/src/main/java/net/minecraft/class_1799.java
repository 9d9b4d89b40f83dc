// Stand-in for Minecraft's ItemStack (class_1799): a count of one item with its data components.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    /** The components as a map from each registered component id to its encoded value. */
    private static final Codec<Map<class_9331<?>, Object>> COMPONENTS_CODEC = Codec.of(new Codec.Encoder<>() {
        public <T> DataResult<T> encode(DynamicOps<T> ops, Map<class_9331<?>, Object> input) {
            Map<String, T> out = new LinkedHashMap<>();
            for (Map.Entry<class_9331<?>, Object> e : input.entrySet()) {
                DataResult<T> value = encodeOne(ops, e.getKey(), e.getValue());
                if (value.isError()) return value;
                out.put(class_7923.field_49658.method_10221(e.getKey()).toString(), value.getOrThrow());
            }
            return DataResult.success(ops.createMap(out));
        }
    }, new Codec.Decoder<>() {
        public <T> DataResult<Map<class_9331<?>, Object>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                Map<class_9331<?>, Object> out = new LinkedHashMap<>();
                for (Map.Entry<String, T> e : map.entrySet()) {
                    class_9331<?> type = class_7923.field_49658.method_63535(class_2960.parse(e.getKey()));
                    if (type == null) return DataResult.error(() -> "Unknown component " + e.getKey());
                    DataResult<?> value = type.codec().parse(ops, e.getValue());
                    if (value.isError()) return DataResult.error(() -> e.getKey() + ": " + value.error().get().message());
                    out.put(type, value.getOrThrow());
                }
                return DataResult.success(out);
            });
        }
    });

    @SuppressWarnings("unchecked")
    private static <T, V> DataResult<T> encodeOne(DynamicOps<T> ops, class_9331<V> type, Object value) {
        return type.codec().encodeStart(ops, (V) value);
    }

    /** Saves id, count and components. */
    public static final Codec<class_1799> CODEC = RecordCodecBuilder.create(i -> i.group(
            class_2960.field_25139.fieldOf("id").forGetter(s -> class_7923.field_41178.method_10221(s.method_7909())),
            Codec.INT.optionalFieldOf("count", 1).forGetter(class_1799::method_7947),
            COMPONENTS_CODEC.optionalFieldOf("components", Map.of()).forGetter(s -> s.components)
    ).apply(i, (id, count, components) -> {
        class_1799 stack = new class_1799(class_7923.field_41178.method_63535(id), count);
        stack.components.putAll(components);
        return stack;
    }));

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    public void method_7934(int amount) {
        method_7933(-amount);
    }

    public int method_7914() {
        // Reads the item's own max count, so this stub ignores any max-stack-size component on the
        // stack, which Minecraft's version reads first.
        return method_7909().getMaxCount();
    }

    /** Takes up to {@code amount} off this stack into a new one. */
    public class_1799 split(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = copyWithCount(taken);
        method_7934(taken);
        return part;
    }

    public class_1799 copyWithCount(int count) {
        if (method_7960() || count <= 0) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public class_1799 method_7972() {
        return copyWithCount(count);
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && (a.method_7960() && b.method_7960() || a.components.equals(b.components));
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        // Returns only components set on this stack; Minecraft's version also falls back to the
        // item's default components, which this stub never holds.
        return (T) components.get(type);
    }

    /** Sets a component (null removes it) and returns the previous value. */
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public class_2561 getName() {
        // Goes straight to the item's name; Minecraft's version first returns a custom name set on
        // the stack, which this stub ignores.
        return method_7909().method_7864(this);
    }

    /** The lines of this stack's tooltip: its name, then what its item adds. */
    public List<class_2561> getTooltip(class_1792.class_9635 context, class_10712 display, class_1836 type) {
        List<class_2561> lines = new ArrayList<>();
        if (!display.hideTooltip()) {
            lines.add(getName());
            method_7909().method_67187(this, context, display, lines::add, type);
        }
        return lines;
    }

    @Override
    public String toString() {
        return method_7947() + " " + class_7923.field_41178.method_10221(method_7909()) + (components.isEmpty() ? "" : " " + components);
    }
}
