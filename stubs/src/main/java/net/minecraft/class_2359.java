// Stand-in for Minecraft's IndexedIterable (class_2359): values that each have a raw integer id.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public interface class_2359<T> extends Iterable<T> {
    /** The raw id of value, or -1 when it has none. */
    int getRawId(T value);

    T get(int rawId);

    int size();

    static <T> class_2359<T> of(List<T> values) {
        return new class_2359<>() {
            public int getRawId(T value) {
                return values.indexOf(value);
            }

            public T get(int rawId) {
                return rawId >= 0 && rawId < values.size() ? values.get(rawId) : null;
            }

            public int size() {
                return values.size();
            }

            public Iterator<T> iterator() {
                return values.iterator();
            }
        };
    }
}
