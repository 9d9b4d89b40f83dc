// Stand-in for Minecraft's BlockEntity (class_2586): data attached to one block position, saved through write and read views.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected final class_2338 field_11867;
    protected class_1937 field_11863;
    private class_2680 cachedState;
    private boolean removed;
    private boolean dirty;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
        if (!type.supports(state)) {
            throw new IllegalStateException("Invalid block entity " + getClass().getSimpleName() + " for " + state + " at " + pos);
        }
    }

    public class_2591<?> getType() {
        return type;
    }

    public class_1937 method_10997() {
        return field_11863;
    }

    public void setWorld(class_1937 world) {
        this.field_11863 = world;
    }

    public class_2338 method_11016() {
        return field_11867;
    }

    public class_2680 method_11010() {
        return cachedState;
    }

    public void setCachedState(class_2680 state) {
        this.cachedState = state;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void markRemoved() {
        removed = true;
    }

    /** Marks the data as changed since it was last saved. */
    public void method_5431() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    protected void method_11014(class_11368 view) {
    }

    protected void method_11007(class_11372 view) {
    }

    /** No update packet unless a block entity sends its data to clients. */
    public class_2596<class_2602> method_38235() {
        return null;
    }

    /** Nothing reaches clients with the chunk unless a block entity says so. */
    public class_2487 method_16887(class_7225.class_7874 registries) {
        return new class_2487();
    }

    public class_2487 method_38244(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(new class_11372(nbt));
        dirty = false;
        return nbt;
    }

    /** Loads data written by {@link #method_38244}, an update packet or the initial chunk data. */
    public void readNbt(class_2487 nbt, class_7225.class_7874 registries) {
        method_11014(new class_11368(nbt));
    }
}
