package com.calnevan.client.render;

import com.calnevan.CalneVan;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3300;

/**
 * Clears the {@link BlockFaceSprites} cache whenever the client resources
 * reload, since models and textures may have changed.
 */
@Environment(EnvType.CLIENT)
public class SpriteCacheInvalidator implements SimpleSynchronousResourceReloadListener {

    /**
     * This id is the name Fabric uses for the listener when ordering reload listeners.
     */
    private static final class_2960 ID = CalneVan.id("sprite_cache");

    @Override
    public class_2960 getFabricId() {
        return ID;
    }

    @Override
    public void method_14491(class_3300 manager) {
        // Cached layers hold sprites from the previous resources. After clearing, each state is
        // rebuilt on its next lookup.
        BlockFaceSprites.clearCache();
    }
}
