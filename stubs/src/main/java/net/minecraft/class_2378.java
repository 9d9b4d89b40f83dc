// Stand-in for Minecraft's Registry (class_2378): ids mapped to values both ways, raw ids in insertion order.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class class_2378<T> implements class_2359<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.Reference<T>> byId = new HashMap<>();
    private final Map<T, class_6880.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> values = new ArrayList<>();
    private final List<class_6880<T>> entries = new ArrayList<>();
    private final Map<T, Integer> rawIds = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.add(id, value);
        return value;
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) {
        return method_10230(registry, key.value(), value);
    }

    /** Registers the value and returns its registry entry. */
    public static <T> class_6880<T> registerReference(class_2378<T> registry, class_2960 id, T value) {
        return registry.add(id, value);
    }

    /**
     * Accepts values at any time; Minecraft's registries throw IllegalStateException once frozen.
     */
    private class_6880.Reference<T> add(class_2960 id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in registry " + key.value());
        if (byValue.containsKey(value)) throw new IllegalStateException("Value " + value + " registered twice in " + key.value());
        class_6880.Reference<T> entry = new class_6880.Reference<>(class_5321.method_29179(key, id), value);
        byId.put(id, entry);
        byValue.put(value, entry);
        rawIds.put(value, values.size());
        values.add(value);
        entries.add(entry);
        return entry;
    }

    public class_2960 method_10221(T value) {
        class_6880.Reference<T> entry = byValue.get(value);
        // Null for an unknown value; Minecraft's defaulted registries, such as blocks, give their
        // default id.
        return entry == null ? null : entry.key().value();
    }

    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    public T method_63535(class_2960 id) {
        class_6880.Reference<T> entry = byId.get(id);
        // Null here too, where a defaulted registry gives its default value.
        return entry == null ? null : entry.comp_349();
    }

    public class_2359<class_6880<T>> method_40295() {
        return class_2359.of(Collections.unmodifiableList(entries));
    }

    public int getRawId(T value) {
        return rawIds.getOrDefault(value, -1);
    }

    public T get(int rawId) {
        return rawId >= 0 && rawId < values.size() ? values.get(rawId) : null;
    }

    public int size() {
        return values.size();
    }

    public Iterator<T> iterator() {
        return Collections.unmodifiableList(values).iterator();
    }
}
