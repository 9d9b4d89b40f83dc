/*
 * Starts the game through Launcher.startGame and asserts that the ids built with CalneVan.id are
 * present in the class_7923 tables. One test covers blocks, items, the block entity type, both
 * screen handlers, the server-to-client payload codec, the guide held after joining and an answer
 * to the size command. Another covers the client's block entity and item renderers. The last
 * builds objects on both sides and checks that they carry the interfaces added by each mixin
 * config.
 */
package com.calnevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnevan.block.ModBlocks;
import com.calnevan.client.mixin.ClientPlayerInteractionManagerAccessor;
import com.calnevan.entity.DropScale;
import com.calnevan.item.ModItems;
import com.calnevan.net.PieceBrokenPayload;
import com.calnevan.screen.ModScreenHandlers;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_10517;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

/** S1–S3: what the loader's start registers, and that both mixin configs are applied. */
class StartTest {

    @Test
    void serverStartRegistersBlocksItemsHandlersPayloadAndCommand() {
        Launcher.Game game = Launcher.startGame();
        for (String block : new String[] {"chiseled_block", "merger", "disassembler"}) {
            // The id is the failure message, so a missing entry is named.
            assertTrue(class_7923.field_41175.method_10250(CalneVan.id(block)), block);
        }
        for (String item : new String[] {"bit", "structure", "guide", "merger", "disassembler"}) {
            assertTrue(class_7923.field_41178.method_10250(CalneVan.id(item)), item);
        }
        // The reverse lookup must return the expected id for the block entity type and for each
        // screen handler, so each object sits under its own name and not merely under some name.
        assertEquals(CalneVan.id("chiseled_block"), class_7923.field_41181.method_10221(ModBlocks.CHISELED_BLOCK_ENTITY));
        assertEquals(CalneVan.id("merger"), class_7923.field_41187.method_10221(ModScreenHandlers.MERGER));
        assertEquals(CalneVan.id("disassembler"), class_7923.field_41187.method_10221(ModScreenHandlers.DISASSEMBLER));
        // Only the server-to-client direction is checked; the codec lookup for
        // PieceBrokenPayload.ID must not be null.
        assertNotNull(PayloadTypeRegistry.playS2C().codec(PieceBrokenPayload.ID));
        // The joining player got the guide, and /size answers.
        assertEquals(1, game.player().method_31548().count(ModItems.GUIDE));
        // game.run returns the command's result; "size get" must produce exactly one feedback
        // line.
        assertEquals(1, game.run("size get").feedback.size());
    }

    @Test
    void clientStartRegistersRenderers() {
        Launcher.startGame();
        assertNotNull(BlockEntityRendererRegistry.get(ModBlocks.CHISELED_BLOCK_ENTITY));
        assertNotNull(class_10517.field_55453.get(CalneVan.id("bit")));
        assertNotNull(class_10517.field_55453.get(CalneVan.id("structure")));
    }

    @Test
    void bothMixinConfigsAreApplied() {
        Launcher.Game game = Launcher.startGame();
        // Mixins show up as added interfaces: the class_1542 built here with a bit stack must
        // implement DropScale.Holder, and the client's field_1761 must implement the accessor, one
        // check per config.
        assertInstanceOf(DropScale.Holder.class, new class_1542(game.world(), 0, 0, 0, new class_1799(ModItems.BIT), 0, 0, 0));
        assertInstanceOf(ClientPlayerInteractionManagerAccessor.class, game.client().field_1761);
    }
}
