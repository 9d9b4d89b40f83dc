/*
 * Places a structure item from a player's click and checks where its pieces land: centred on the
 * clicked face, with full-edge pieces becoming plain blocks and a partial one a chiseled block. A
 * blocked footprint fails and leaves both the world and the stack untouched, while clicking the
 * underside grows the structure downward.
 */
package com.calnevan.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnevan.block.ChiseledBlock;
import com.calnevan.block.ModBlocks;
import com.calnevan.block.PlacedPiece;
import com.calnevan.component.StructureData;
import java.util.List;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import org.junit.jupiter.api.Test;

class StructureItemTest {
    static final class_2680 STONE = class_2246.field_10340.method_9564(), DIRT = class_2246.DIRT.method_9564();
    /** 3 wide, 2 tall: stone with dirt on top at x 0, a half-edge stone piece at x 2. */
    static final StructureData DATA = StructureData.of(List.of(new PlacedPiece(0, 0, 0, 16, STONE),
            new PlacedPiece(0, 16, 0, 16, DIRT), new PlacedPiece(32, 0, 0, 8, STONE)));

    static class_2338 pos(int x, int y, int z) {
        return new class_2338(x, y, z);
    }

    static class_1269 use(class_1657 p, double y, class_2350 side) {
        // Always clicks the point (20.5, y, 20.5) on block (20, 64, 20); only the height of the
        // hit and the face vary.
        return p.interactBlock(class_1268.MAIN_HAND, new class_3965(new class_243(20.5, y, 20.5), side, pos(20, 64, 20), false));
    }

    /**
     * Three columns centred on x 20 span x 19..21: stone with dirt above at 19, nothing at 20, and
     * at 21 a chiseled block holding just the half-edge stone at its grid origin.
     */
    static void assertLanded(class_1937 w, int y) {
        assertSame(STONE, w.method_8320(pos(19, y, 20)));
        assertSame(DIRT, w.method_8320(pos(19, y + 1, 20)));
        assertTrue(w.method_8320(pos(20, y, 20)).method_26215());
        assertTrue(w.method_8320(pos(21, y, 20)).method_27852(ModBlocks.CHISELED_BLOCK));
        assertEquals(List.of(new PlacedPiece(0, 0, 0, 8, STONE)), ChiseledBlock.gridAt(w, pos(21, y, 20)).toPieces());
    }

    @Test
    void structureLandsCentredOnTheFace() {
        Launcher.Game g = Launcher.startGame();
        g.world().method_8652(pos(20, 64, 20), STONE, 3);
        class_1799 stack = StructureItem.create(DATA);
        // Two items, so the count after a successful placement shows exactly one was used.
        stack.method_7939(2);
        g.player().setStackInHand(class_1268.MAIN_HAND, stack);
        assertEquals(class_1269.field_5812, use(g.player(), 65, class_2350.field_11036));
        assertLanded(g.world(), 65);
        assertEquals(1, stack.method_7947());
    }

    @Test
    void blockedTargetPlacesNothingAndNegativeFaceGrowsAway() {
        Launcher.Game g = Launcher.startGame();
        class_3218 w = g.world();
        w.method_8652(pos(20, 64, 20), STONE, 3);
        // Dirt at (21, 65, 20) sits where the chiseled column would go, so the whole placement is
        // refused.
        w.method_8652(pos(21, 65, 20), DIRT, 3);
        class_1799 stack = StructureItem.create(DATA);
        stack.method_7939(2);
        g.player().setStackInHand(class_1268.MAIN_HAND, stack);
        assertEquals(class_1269.field_5814, use(g.player(), 65, class_2350.field_11036));
        assertTrue(w.method_8320(pos(19, 65, 20)).method_26215());
        assertTrue(w.method_8320(pos(19, 66, 20)).method_26215());
        assertSame(DIRT, w.method_8320(pos(21, 65, 20)));
        assertEquals(2, stack.method_7947());

        // On the bottom face the 2-tall structure grows away from the block: its top row is y 63,
        // so its bottom lands at 62.
        assertEquals(class_1269.field_5812, use(g.player(), 64, class_2350.field_11033)); // under the block
        assertLanded(w, 62);
    }
}
