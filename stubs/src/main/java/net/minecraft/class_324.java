// Stand-in for Minecraft's BlockColors (class_324): the tint colour of tinted block faces.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_324 {
    /** Colours a tinted face of a block, optionally from where it stands. */
    @FunctionalInterface
    public interface Provider {
        int color(class_2680 state, class_1920 world, class_2338 pos, int tintIndex);
    }

    private final Map<class_2248, Provider> providers = new HashMap<>();

    public void register(Provider provider, class_2248... blocks) {
        for (class_2248 block : blocks) providers.put(block, provider);
    }

    public boolean isTinted(class_2248 block) {
        return providers.containsKey(block);
    }

    /** The colour as 0xRRGGBB, or -1 (white) when the block has no colour provider. */
    public int method_1697(class_2680 state, class_1920 world, class_2338 pos, int tintIndex) {
        Provider provider = providers.get(state.method_26204());
        return provider == null ? -1 : provider.color(state, world, pos, tintIndex);
    }
}
