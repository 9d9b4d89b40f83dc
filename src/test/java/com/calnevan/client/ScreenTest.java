/*
 * Drives the mod's screens on the client and inspects what one render pass recorded in a class_332
 * context: strings, textures, items and tooltips. openGuide uses the guide item on the client
 * player and returns the client with the guide screen open; draw renders the current screen once
 * at a mouse position; button finds the previous or next page button among the screen's children.
 * The tests cover turning the guide's seven pages and what each draws, tooltips on hovered items,
 * and that using the merger and disassembler opens their screens with their textures centred.
 */
package com.calnevan.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnevan.block.ModBlocks;
import com.calnevan.client.screen.DisassemblerScreen;
import com.calnevan.client.screen.GuideScreen;
import com.calnevan.client.screen.MergerScreen;
import com.calnevan.item.ModItems;
import java.util.List;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_474;
import org.junit.jupiter.api.Test;

class ScreenTest {
    static class_332 draw(class_310 c, int mouseX, int mouseY) {
        class_332 ctx = new class_332(c);
        c.currentScreen.method_25394(ctx, mouseX, mouseY, 0);
        return ctx;
    }

    static class_474 button(class_310 c, boolean forward) {
        // Every child is cast to class_474, so any other kind of child throws ClassCastException;
        // orElseThrow fails when no button faces the asked way.
        return c.currentScreen.children().stream().map(w -> (class_474) w).filter(b -> b.forward == forward).findFirst().orElseThrow();
    }

    static String tr(String key) {
        return class_2561.method_43471(key).getString();
    }

    static class_310 openGuide() {
        Launcher.Game g = Launcher.startGame();
        g.clientPlayer().setStackInHand(class_1268.MAIN_HAND, new class_1799(ModItems.GUIDE));
        g.clientPlayer().useItem(class_1268.MAIN_HAND);
        assertInstanceOf(GuideScreen.class, g.client().currentScreen);
        return g.client();
    }

    @Test
    void guideTurnsThroughSevenPages() {
        class_310 c = openGuide();
        List<String> s = draw(c, 0, 0).strings();
        assertEquals(tr("guide.calnevan.page.size.title"), s.getFirst());
        // The first string is the title and the last the page counter, so the lines between form
        // the body, and joined with single spaces they must equal the translated body text.
        assertEquals(tr("guide.calnevan.page.size.body"), String.join(" ", s.subList(1, s.size() - 1)));
        assertEquals("1/7", s.getLast());
        class_474 previous = button(c, false), next = button(c, true);
        assertFalse(previous.field_22764);
        assertTrue(next.field_22764);
        // Item counts for pages 2 to 7, indexed by page - 2; for example page 4 draws 9 items and
        // pages 6 and 7 none.
        int[] items = {10, 10, 9, 2, 0, 0};
        for (int page = 2; page <= 7; page++) {
            assertTrue(next.press());
            class_332 ctx = draw(c, 0, 0);
            assertEquals(page + "/7", ctx.strings().getLast());
            // The grid texture is drawn on pages up to 5 and not on 6 or 7.
            assertEquals(page <= 5, ctx.textures.stream().anyMatch(t -> t.id().equals(class_2960.method_60655("calnevan", "textures/gui/guide_grid.png"))));
            assertEquals(items[page - 2], ctx.items.size(), "items on page " + page);
        }
        assertTrue(previous.field_22764);
        assertFalse(next.field_22764);
        // On the last page the next button is hidden and press returns false, leaving the page
        // unchanged, as the title check then shows.
        assertFalse(next.press());
        assertEquals(tr("guide.calnevan.page.giant.title"), draw(c, 0, 0).strings().getFirst());
    }

    @Test
    void hoveringADrawnItemDrawsItsTooltip() {
        class_310 c = openGuide();
        button(c, true).press();
        // Page 2 shows a recipe whose first drawn item is taken as iron and whose last is the
        // result.
        List<class_332.DrawnItem> drawn = draw(c, 0, 0).items;
        class_332.DrawnItem iron = drawn.getFirst(), result = drawn.getLast();
        // x + 15 still hovers the first item, while x + 16 shows nothing, so the hover area runs
        // 16 pixels from the item's x and the slots have a gap between them.
        class_332 ctx = draw(c, iron.x() + 15, iron.y());
        assertEquals(1, ctx.tooltips.size());
        assertSame(iron.stack(), ctx.tooltips.getFirst().stack());
        assertEquals(iron.stack().getName().getString(), ctx.tooltips.getFirst().lines().getFirst());
        // Hovering 15 pixels below the result's y still hits it, the same inclusive edge
        // vertically.
        assertSame(result.stack(), draw(c, result.x(), result.y() + 15).tooltips.getFirst().stack());
        assertEquals(ModBlocks.MERGER_ITEM, result.stack().method_7909());
        assertTrue(draw(c, iron.x() + 16, iron.y()).tooltips.isEmpty(), "gap between slots");
    }

    @Test
    void machinesOpenTheirScreenOnTheClient() {
        Launcher.Game g = Launcher.startGame();
        class_2338 pos = new class_2338(0, 64, 0);
        for (class_2248 block : List.of(ModBlocks.MERGER, ModBlocks.DISASSEMBLER)) {
            g.world().method_8652(pos, block.method_9564(), 3);
            // Using the machine through the server player must open the matching screen on the
            // client.
            g.player().interactBlock(class_1268.MAIN_HAND, new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
            class_437 screen = g.client().currentScreen;
            Class<?> type = block == ModBlocks.MERGER ? MergerScreen.class : DisassemblerScreen.class;
            assertInstanceOf(type, screen);
            String name = block == ModBlocks.MERGER ? "merger" : "disassembler";
            assertTrue(draw(g.client(), 0, 0).textures.stream().anyMatch(t -> t.id().equals(class_2960.method_60655("calnevan", "textures/gui/container/" + name + ".png"))
                    && t.x() == (427 - 176) / 2 && t.y() == (240 - 166) / 2 && t.width() == 176 && t.height() == 166), name);
            // Closing before the next machine so currentScreen reflects only the next interaction.
            g.player().closeHandledScreen();
        }
    }
}
