// Stand-in for Minecraft's Property (class_2769): a named block state property with a fixed list of values.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;

    protected class_2769(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract List<T> getValues();

    public String name(T value) {
        return value.toString();
    }

    public Optional<T> parse(String text) {
        return getValues().stream().filter(v -> name(v).equals(text)).findFirst();
    }

    @Override
    public String toString() {
        return name;
    }
}
