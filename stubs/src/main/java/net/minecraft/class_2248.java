// Stand-in for Minecraft's Block (class_2248): a block type with its states, default state and global state ids.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
    public static final MapCodec<class_2248> CODEC = method_54094(class_2248::new);
    private static final List<class_2680> STATE_IDS = new ArrayList<>();
    private final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;
    private class_1792 item;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        stateManager = builder.build(class_2680::new);
        STATE_IDS.addAll(stateManager.getStates());
        defaultState = stateManager.getDefaultState();
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public class_2689<class_2248, class_2680> getStateManager() {
        return stateManager;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    protected final void method_9590(class_2680 state) {
        defaultState = state;
    }

    public static int method_9507(class_2680 state) {
        return state == null ? 0 : STATE_IDS.indexOf(state);
    }

    /** Unknown ids read as air, as the state id list does for ids it does not hold. */
    public static class_2680 method_9531(int id) {
        return id >= 0 && id < STATE_IDS.size() ? STATE_IDS.get(id) : class_2246.field_10124.method_9564();
    }

    public static boolean method_9614(class_265 shape) {
        return !class_259.matchesAnywhere(class_259.fullCube(), shape, (full, other) -> full != other);
    }

    public class_5250 method_9518() {
        class_2960 id = settings.registryKey.value();
        return class_2561.method_43471("block." + id.method_12836() + "." + id.getPath());
    }

    /** The block item made from this block, or air when it has none. */
    @Override
    public class_1792 method_8389() {
        class_1792 air = class_1802.field_8162; // loads the vanilla items first
        if (item == null) {
            for (class_1792 candidate : class_7923.field_41178) {
                if (candidate instanceof class_1747 blockItem && blockItem.method_7711() == this) {
                    item = candidate;
                }
            }
        }
        return item != null ? item : air;
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
