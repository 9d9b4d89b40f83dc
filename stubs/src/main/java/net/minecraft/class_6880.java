// Stand-in for Minecraft's RegistryEntry (class_6880): a value, either held directly or registered under a key.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    static <T> class_6880<T> of(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements class_6880<T> {
        public T comp_349() {
            return value;
        }
    }

    /** The one entry a registry keeps for each registered value; compared by identity. */
    final class Reference<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        Reference(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public class_5321<T> key() {
            return key;
        }

        public T comp_349() {
            return value;
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
