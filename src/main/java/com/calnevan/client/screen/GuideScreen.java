/*
 * Client-side paged book screen over a fixed list of pages, each with a title, a body text and an
 * optional recipe. method_25426 creates previous and next buttons whose handlers clamp pageIndex
 * through turn and then reset both buttons' flags, so drawing only has to read pageIndex.
 * method_25420 draws the book texture, and method_25394 stacks the title, the recipe grid and the
 * wrapped body down the page with one cursor, then right-aligns a page counter. Recipe pages draw
 * a grid texture, the non-empty slots and the result with its count, plus a tooltip for the
 * hovered icon.
 */
package com.calnevan.client.screen;

import com.calnevan.CalneVan;
import com.calnevan.block.ModBlocks;
import com.calnevan.item.BitItem;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3872;
import net.minecraft.class_437;
import net.minecraft.class_474;
import net.minecraft.class_7923;

/** The in-game guide: a paged book explaining the mod's features, with recipe grids on some pages. */
@Environment(EnvType.CLIENT)
public class GuideScreen extends class_437 {

    private static final class_2960 GRID_TEXTURE = CalneVan.id("textures/gui/guide_grid.png");

    /**
     * Book region size, taken from a 256x256 sheet in method_25420 and centred horizontally by
     * bookX.
     */
    private static final int BOOK_WIDTH = 192;
    private static final int BOOK_HEIGHT = 192;
    /**
     * Text offsets from the book's left edge and top offset. The body wraps at PAGE_WIDTH, and the
     * page counter is drawn at PAGE_BOTTOM.
     */
    private static final int PAGE_LEFT = 36;
    private static final int PAGE_TOP = 16;
    private static final int PAGE_WIDTH = 116;
    private static final int PAGE_BOTTOM = 154;
    /**
     * ARGB colour with a fully opaque alpha byte.
     */
    private static final int TEXT_COLOR = 0xFF1F1F1F;

    /** Drawn size of the crafting-grid texture. */
    private static final int GRID_WIDTH = 113;
    /**
     * method_25394 also uses this height to push the body text 56 + 6 = 62 pixels below a recipe.
     */
    private static final int GRID_HEIGHT = 56;

    /** Grid and result-icon positions inside {@link #GRID_TEXTURE}, in texture pixels. */
    private static final int GRID_SLOT_X = 1;
    private static final int GRID_SLOT_Y = 1;
    /**
     * The result icon sits at (95, 19), to the right of the three 18-pixel columns that start at x
     * = 1.
     */
    private static final int RESULT_SLOT_X = 95;
    private static final int RESULT_SLOT_Y = 19;

    /**
     * Built once per instance as an unmodifiable list, and its order is the order in which the
     * buttons walk the pages.
     */
    private final List<Page> pages = buildPages();
    /**
     * Starts at 0, and turn keeps it within 0 to pages.size() - 1.
     */
    private int pageIndex;

    /**
     * Assigned in method_25426, and updateButtons dereferences both, so updateButtons must not run
     * before that.
     */
    private class_474 previous;
    private class_474 next;

    public GuideScreen() {
        super(class_2561.method_43471("guide.calnevan.title"));
    }

    /** A 3x3 crafting grid and the item it produces. */
    @Environment(EnvType.CLIENT)
    private record Recipe(class_1799[] grid, class_1799 result) {}

    /**
     * recipe may be null. method_25394 then skips both the grid and its 62-pixel gap.
     */
    @Environment(EnvType.CLIENT)
    private record Page(class_2561 title, class_2561 body, Recipe recipe) {}

    /**
     * Three pages (size, tiny, giant) carry a null recipe. The others fill their 3x3 grid through
     * ring, eightAround or single.
     */
    private static List<Page> buildPages() {
        class_1799 iron = new class_1799(class_1802.field_8620);
        class_1799 halfStone = BitItem.create(class_7923.field_41175.method_10221(class_2246.field_10340), 8, 1);

        return List.of(
                new Page(
                        class_2561.method_43471("guide.calnevan.page.size.title"),
                        class_2561.method_43471("guide.calnevan.page.size.body"),
                        null),
                new Page(
                        class_2561.method_43471("guide.calnevan.page.merger.title"),
                        class_2561.method_43471("guide.calnevan.page.merger.body"),
                        ring(iron, new class_1799(class_1802.field_8465), new class_1799(ModBlocks.MERGER_ITEM))),
                new Page(
                        class_2561.method_43471("guide.calnevan.page.disassembler.title"),
                        class_2561.method_43471("guide.calnevan.page.disassembler.body"),
                        ring(iron, new class_1799(class_1802.field_8403), new class_1799(ModBlocks.DISASSEMBLER_ITEM))),
                new Page(
                        class_2561.method_43471("guide.calnevan.page.merge.title"),
                        class_2561.method_43471("guide.calnevan.page.merge.body"),
                        eightAround(halfStone, new class_1799(class_2246.field_10340))),
                new Page(
                        class_2561.method_43471("guide.calnevan.page.split.title"),
                        class_2561.method_43471("guide.calnevan.page.split.body"),
                        single(
                                new class_1799(class_2246.field_10340),
                                BitItem.create(class_7923.field_41175.method_10221(class_2246.field_10340), 8, 8))),
                new Page(
                        class_2561.method_43471("guide.calnevan.page.tiny.title"),
                        class_2561.method_43471("guide.calnevan.page.tiny.body"),
                        null),
                new Page(
                        class_2561.method_43471("guide.calnevan.page.giant.title"),
                        class_2561.method_43471("guide.calnevan.page.giant.body"),
                        null));
    }

    /** One ingredient in all eight outer slots around a different centre item. */
    private static Recipe ring(class_1799 around, class_1799 centre, class_1799 result) {
        // Indices run row by row, so index 4 is the centre. All eight outer indices hold the same
        // stack instance, not copies.
        class_1799[] grid = new class_1799[9];
        for (int i = 0; i < 9; i++) {
            grid[i] = i == 4 ? centre : around;
        }
        return new Recipe(grid, result);
    }

    /** Eight copies of one ingredient around an empty centre. */
    private static Recipe eightAround(class_1799 around, class_1799 result) {
        class_1799[] grid = new class_1799[9];
        for (int i = 0; i < 9; i++) {
            // Slots must hold an empty stack rather than null, because drawRecipe checks every
            // slot for emptiness.
            grid[i] = i == 4 ? class_1799.field_8037 : around;
        }
        return new Recipe(grid, result);
    }

    /** A single input in the centre of an otherwise empty grid. */
    private static Recipe single(class_1799 input, class_1799 result) {
        class_1799[] grid = new class_1799[9];
        for (int i = 0; i < 9; i++) {
            // The outer slots get the empty stack, so drawRecipe skips them and draws only index
            // 4.
            grid[i] = i == 4 ? input : class_1799.field_8037;
        }
        return new Recipe(grid, result);
    }

    /** Left edge of the book, centred horizontally. */
    private int bookX() {
        // Uses integer division: with a screen width field_22789 of 427, (427 - 192) / 2 = 117,
        // dropping the half pixel.
        return (field_22789 - BOOK_WIDTH) / 2;
    }

    @Override
    protected void method_25426() {
        int x = bookX();
        // The same fixed top offset of 2 is used in the render and background methods, so
        // buttons, text and background stay aligned.
        int y = 2;
        // The buttons sit 159 below the top offset, under the counter line at PAGE_BOTTOM (154).
        // The returned widgets are kept so their flags can be changed later.
        previous = method_37063(new class_474(x + 43, y + 159, false, button -> turn(-1), true));
        next = method_37063(new class_474(x + 116, y + 159, true, button -> turn(1), true));
        // Sets both flags for the current pageIndex right away. On page 0, previous gets false.
        updateButtons();
    }

    private void turn(int by) {
        // Clamps rather than wraps: on the last of 7 pages, turn(1) gives min(6, 7) = 6, so the
        // index stays put.
        pageIndex = Math.max(0, Math.min(pages.size() - 1, pageIndex + by));
        updateButtons();
    }

    private void updateButtons() {
        // Each flag is true only when a page exists in that direction. With 7 pages, index 0 gives
        // previous false and next true.
        previous.field_22764 = pageIndex > 0;
        next.field_22764 = pageIndex < pages.size() - 1;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        super.method_25394(context, mouseX, mouseY, deltaTicks);

        int x = bookX();
        int y = 2;
        Page page = pages.get(pageIndex);

        // One cursor moves down the page. The title sits at 2 + 16 = 18 and anything below it
        // starts 14 lower, at 32. With a recipe, the body starts at 32 + 62 = 94.
        int cursorY = y + PAGE_TOP;
        context.method_51439(this.field_22793, page.title(), x + PAGE_LEFT, cursorY, TEXT_COLOR, false);
        cursorY += 14;

        if (page.recipe() != null) {
            // The texture is drawn at x + 37, and drawRecipe adds GRID_SLOT_X again for the items,
            // so the first column's items land at x + 38.
            int gridX = x + PAGE_LEFT + GRID_SLOT_X;
            drawRecipe(context, page.recipe(), gridX, cursorY, mouseX, mouseY);
            cursorY += GRID_HEIGHT + 6;
        }

        // PAGE_WIDTH (116) is the wrap width for the body.
        context.method_51440(this.field_22793, page.body(), x + PAGE_LEFT, cursorY, PAGE_WIDTH, TEXT_COLOR, false);

        // The counter is one-based, so pageIndex 2 of 7 shows "3/7".
        String counter = (pageIndex + 1) + "/" + pages.size();
        // Subtracting the string's measured width right-aligns the counter so that it ends at x +
        // 36 + 116 = x + 152.
        context.method_51433(this.field_22793, counter, x + PAGE_LEFT + PAGE_WIDTH - field_22793.method_1727(counter), y + PAGE_BOTTOM, TEXT_COLOR, false);
    }

    /** Draws the grid texture, the recipe's items and result, and a tooltip for the item under the cursor. */
    private void drawRecipe(class_332 context, Recipe recipe, int x, int y, int mouseX, int mouseY) {
        // Copies the 113x56 region at the texture's top-left, with the texture treated as a 128x64
        // sheet.
        context.method_25290(class_10799.field_56883, GRID_TEXTURE, x, y, 0, 0, GRID_WIDTH, GRID_HEIGHT, 128, 64);

        // Stays empty, and so shows no tooltip, unless the cursor is over a drawn icon. The result
        // is checked last, so it wins any overlap.
        class_1799 hovered = class_1799.field_8037;
        for (int slot = 0; slot < 9; slot++) {
            class_1799 stack = recipe.grid()[slot];
            // Empty slots are neither drawn nor hover targets.
            if (stack.method_7960()) continue;
            // Slots map row by row at an 18-pixel pitch. Slot 5 is column 2, row 1, so sx = x + 1
            // + 36 and sy = y + 1 + 18.
            int sx = x + GRID_SLOT_X + (slot % 3) * 18;
            int sy = y + GRID_SLOT_Y + (slot / 3) * 18;
            context.method_51427(stack, sx, sy);
            if (over(mouseX, mouseY, sx, sy)) hovered = stack;
        }

        int rx = x + RESULT_SLOT_X;
        int ry = y + RESULT_SLOT_Y;
        context.method_51427(recipe.result(), rx, ry);
        // Item overlay shows the result's stack count
        context.method_51431(this.field_22793, recipe.result(), rx, ry);
        if (over(mouseX, mouseY, rx, ry)) hovered = recipe.result();

        if (!hovered.method_7960()) {
            context.method_51446(this.field_22793, hovered, mouseX, mouseY);
        }
    }

    private static boolean over(int mouseX, int mouseY, int slotX, int slotY) {
        // The hit box is the 16x16 icon, inclusive at left and top and exclusive at right and
        // bottom. The 2-pixel gaps between 18-pixel slots match no slot.
        return mouseX >= slotX && mouseX < slotX + 16 && mouseY >= slotY && mouseY < slotY + 16;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        super.method_25420(context, mouseX, mouseY, deltaTicks);
        // Uses the same bookX and top offset of 2 as the text and buttons, so the page contents
        // line up with the book.
        context.method_25290(class_10799.field_56883, class_3872.field_17117, bookX(), 2, 0, 0, BOOK_WIDTH, BOOK_HEIGHT, 256, 256);
    }

    /** The guide does not pause the game. */
    @Override
    public boolean method_25421() {
        return false;
    }
}
