/*
 * Client startup hook that connects the mod's client-only parts to the game: the piece-broken
 * packet receiver, the Guide item's screen opener, the screens for the merger and disassembler
 * handlers, the chiseled block entity renderer, and two item model renderer types. All of it is
 * registered once in onInitializeClient, which Fabric calls only on the client.
 */
package com.calnevan.client;

import com.calnevan.block.ModBlocks;
import com.calnevan.client.render.BitModelRenderer;
import com.calnevan.client.render.ChiseledBlockEntityRenderer;
import com.calnevan.client.render.SpriteCacheInvalidator;
import com.calnevan.client.render.StructureModelRenderer;
import com.calnevan.client.screen.DisassemblerScreen;
import com.calnevan.client.screen.GuideScreen;
import com.calnevan.client.screen.MergerScreen;
import com.calnevan.item.GuideItem;
import com.calnevan.screen.ModScreenHandlers;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_10517;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3929;

@Environment(EnvType.CLIENT)
public class CalneVanClient implements ClientModInitializer {

    /**
     * Everything here is registration and this class keeps no state, so later behaviour lives in
     * the registered callbacks, screens and renderers.
     */
    @Override
    public void onInitializeClient() {
        ClientNetworking.register();
        // Right-clicking the Guide opens the client-side screen -------------------
        GuideItem.clientOpener = player -> class_310.method_1551().method_1507(new GuideScreen());
        // Screens -----------------------------------------------------------------
        class_3929.method_17542(ModScreenHandlers.MERGER, MergerScreen::new);
        class_3929.method_17542(ModScreenHandlers.DISASSEMBLER, DisassemblerScreen::new);
        // Block entity renderer ---------------------------------------------------
        BlockEntityRendererRegistry.register(ModBlocks.CHISELED_BLOCK_ENTITY, ChiseledBlockEntityRenderer::new);
        // Custom item model renderers: datapack structure blueprints + bit tokens,
        // and a reload listener that invalidates the sprite cache.
        class_10517.field_55453.method_65325(BitModelRenderer.Unbaked.ID, BitModelRenderer.Unbaked.CODEC);
        class_10517.field_55453.method_65325(StructureModelRenderer.Unbaked.ID,
                StructureModelRenderer.Unbaked.CODEC);
        // The invalidator is added as a reload listener for this resource type, so it runs on each
        // reload of those resources from then on.
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(
                new SpriteCacheInvalidator());
    }
}
