// Stand-in for Minecraft's DataTracker (class_2945): an entity's tracked values, notifying the entity on change.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class class_2945 {
    private static int nextId;
    private final class_1297 entity;
    private final Map<class_2940<?>, Object> values;

    private class_2945(class_1297 entity, Map<class_2940<?>, Object> values) {
        this.entity = entity;
        this.values = values;
    }

    /**
     * The owner class is ignored: ids come from one counter shared by all entity classes, while
     * the game numbers tracked data per entity class hierarchy.
     */
    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
        return new class_2940<>(nextId++, handler);
    }

    public <T> T method_12789(class_2940<T> data) {
        if (!values.containsKey(data)) {
            throw new IllegalArgumentException("Tracked data " + data.id() + " is not registered for " + entity.getClass().getName());
        }
        return data.handler().valueType().cast(values.get(data));
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        if (!values.containsKey(data)) {
            throw new IllegalArgumentException("Tracked data " + data.id() + " is not registered for " + entity.getClass().getName());
        }
        if (!Objects.equals(values.put(data, data.handler().valueType().cast(value)), value)) {
            entity.method_5674(data);
        }
    }

    public static class class_9222 {
        private final class_1297 entity;
        private final Map<class_2940<?>, Object> values = new LinkedHashMap<>();

        public class_9222(class_1297 entity) {
            this.entity = entity;
        }

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            if (values.putIfAbsent(data, value) != null) {
                throw new IllegalArgumentException("Tracked data " + data.id() + " added twice");
            }
            return this;
        }

        public class_2945 build() {
            return new class_2945(entity, values);
        }
    }
}
