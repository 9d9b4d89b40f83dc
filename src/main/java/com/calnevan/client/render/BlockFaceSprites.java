package com.calnevan.client.render;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_10889;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_5819;
import net.minecraft.class_777;

/**
 * For each side of a block state, the distinct sprite/tint pairs of the
 * block's baked quads on that side, cached per state.
 */
@Environment(EnvType.CLIENT)
public final class BlockFaceSprites {

    private BlockFaceSprites() {}

    /**
     * One distinct face appearance: the quad's sprite and its tint index,
     * or {@code -1} when the quad is not tinted.
     */
    @Environment(EnvType.CLIENT)
    public record Layer(class_1058 sprite, int tintIndex) {}

    /**
     * Filled lazily per state on first lookup and emptied only by clearCache. Each array holds six
     * immutable lists indexed by direction ordinal.
     */
    private static final Map<class_2680, List<Layer>[]> CACHE = new HashMap<>();

    /**
     * Shared between lookups; it is reseeded right before each use, so results never depend on
     * earlier calls.
     */
    private static final class_5819 RANDOM = class_5819.method_43047();

    /**
     * The distinct layers of {@code state}'s model on {@code face}: the quads
     * culled to that face, else all unculled quads, else the model's particle
     * sprite. Never empty.
     */
    public static List<Layer> forFace(class_2680 state, class_2350 face) {
        return lookup(state)[face.ordinal()];
    }

    private static List<Layer>[] lookup(class_2680 state) {
        List<Layer>[] cached = CACHE.get(state);
        if (cached != null) return cached;

        class_1087 model = class_310.method_1551().method_1541().method_3349(state);
        class_1058 fallback = model.method_68511();

        // Fixed seed so the chosen model variant is stable between lookups.
        RANDOM.method_43052(42L);
        List<class_10889> parts = model.method_68512(RANDOM);
        // Sized to the number of directions, so every ordinal used in forFace has an entry.
        List<Layer>[] layers = new List[class_2350.values().length];
        for (class_2350 face : class_2350.values())
            layers[face.ordinal()] = layersFor(parts, face, fallback);
        CACHE.put(state, layers);
        return layers;
    }

    private static List<Layer> layersFor(
        List<class_10889> parts, class_2350 face, class_1058 fallback
    ) {
        List<Layer> layers = new ArrayList<>();
        for (class_10889 part : parts)
            for (class_777 quad : part.method_68509(face)) addUnique(layers, quad);
        // Only when no quad is culled to this face does it fall back to the quads with no cull
        // face.
        if (layers.isEmpty()) {
            for (class_10889 part : parts)
                for (class_777 quad : part.method_68509(null))
                    addUnique(layers, quad);
        }
        // Guarantees a non-empty result even for a model with no quads at all.
        if (layers.isEmpty())
            layers.add(new Layer(fallback, -1));
        return List.copyOf(layers);
    }

    private static void addUnique(List<Layer> layers, class_777 quad) {
        // Record equality compares sprite and tint index, so quads sharing both give one layer, in
        // order of first appearance.
        Layer layer = new Layer(quad.comp_3724(),
            quad.method_3360() ? quad.comp_3722() : -1);
        if (!layers.contains(layer)) layers.add(layer);
    }

    /** Drops all cached layers; call when resources reload. */
    public static void clearCache() {
        CACHE.clear();
    }
}
