// Stand-in for Minecraft's NbtCompound (class_2487): named tags; other tags are plain Java values
// (Byte, Short, Integer, Long, Float, Double, String, byte[], List<Object>, nested class_2487).
package net.minecraft;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class class_2487 {
    /**
     * Keeps insertion order, unlike Minecraft's compound, whose hash map gives no order to keys.
     */
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public void put(String key, Object value) {
        entries.put(key, value);
    }

    public Object get(String key) {
        return entries.get(key);
    }

    public boolean contains(String key) {
        return entries.containsKey(key);
    }

    Map<String, Object> entries() {
        return entries;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof byte[] x && b instanceof byte[] y) return Arrays.equals(x, y);
        if (a instanceof List<?> x && b instanceof List<?> y) {
            if (x.size() != y.size()) return false;
            for (int i = 0; i < x.size(); i++) if (!same(x.get(i), y.get(i))) return false;
            return true;
        }
        return Objects.equals(a, b);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof class_2487 other) || !entries.keySet().equals(other.entries.keySet())) return false;
        for (Map.Entry<String, Object> e : entries.entrySet()) if (!same(e.getValue(), other.entries.get(e.getKey()))) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return entries.keySet().hashCode();
    }

    @Override
    public String toString() {
        // Prints plain Java values, such as 1 for a byte where Minecraft writes SNBT 1b.
        StringBuilder sb = new StringBuilder("{");
        entries.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':')
                .append(v instanceof byte[] bytes ? Arrays.toString(bytes) : String.valueOf(v)));
        return sb.append('}').toString();
    }
}
