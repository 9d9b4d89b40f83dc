/*
 * Runs once when the mod loads: it calls the register method of the mod's component, block, item,
 * screen-handler, networking, mining and block-entity-sync classes and of GuideGift, then adds the
 * size command to command registration and a join listener that refreshes the player's size. The
 * static id helper puts a path in the calnevan namespace; GuideGift uses it to name its
 * attachment.
 */
package com.calnevan;

import com.calnevan.block.BlockEntitySync;
import com.calnevan.block.ModBlocks;
import com.calnevan.component.ModComponents;
import com.calnevan.item.ModItems;
import com.calnevan.mining.MiningHandler;
import com.calnevan.net.ModNetworking;
import com.calnevan.screen.ModScreenHandlers;
import com.calnevan.size.SizeCommand;
import com.calnevan.size.SizeManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CalneVan implements ModInitializer {
    public static final String MOD_ID = "calnevan";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Builds an identifier in this mod's namespace, so id("guide_given") names
     * calnevan:guide_given.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        ModComponents.register();
        ModBlocks.register();
        ModItems.register();
        ModScreenHandlers.register();
        ModNetworking.register();
        MiningHandler.register();
        BlockEntitySync.register();
        GuideGift.register();

        // This callback fires whenever the server builds its command dispatcher, so the size
        // command is added to each fresh dispatcher.
        CommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess, environment) -> SizeCommand.register(dispatcher));

        // Re-apply the player's size whenever they join.
        ServerPlayConnectionEvents.JOIN.register(((handler, sender, server) ->
                SizeManager.refresh(handler.method_32311())));

        LOGGER.info("The Wacky Size Mod initialized.");
    }
}
