/*
 * Gives a player a guide item on their first join and marks the player with a persistent boolean
 * attachment, so later joins skip the gift.
 */
package com.calnevan;

import com.mojang.serialization.Codec;
import com.calnevan.item.ModItems;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/** Hands a guide to a player the first time they join. */
public final class GuideGift {
    private GuideGift() {}

    /**
     * The flag is saved with the player and copied across death, so respawning does not clear it
     * and bring a second guide.
     */
    private static final AttachmentType<Boolean> GIVEN = AttachmentRegistry.create(
            CalneVan.id("guide_given"),
            builder -> builder.persistent(Codec.BOOL).copyOnDeath());

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            // Only the presence of the attachment is checked; its stored value is never read.
            if (player.hasAttached(GIVEN)) {
                return;
            }
            player.method_31548().method_7398(new class_1799(ModItems.GUIDE));
            player.setAttached(GIVEN, true);
        });
    }
}
