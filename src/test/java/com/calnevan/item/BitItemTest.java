/*
 * Drives bit placement through the player's block interaction and checks where bits land in a
 * chiseled block's 16-per-side grid. Bits snap to cubes aligned to their edge, stack on earlier
 * pieces and spill into the next block at the grid's edge. Refused spots return the fail result
 * and change no block, stack count or sound list, a creative player keeps the bit, and the client
 * reports success but places nothing. The last test puts a carved-out cube back into its hole
 * while the dropped item entity still lies there.
 */
package com.calnevan.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnevan.block.BitPiece;
import com.calnevan.block.ChiseledBlock;
import com.calnevan.block.ModBlocks;
import com.calnevan.block.PlacedPiece;
import java.util.List;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

class BitItemTest {
    static final class_2680 STONE = class_2246.field_10340.method_9564();
    /**
     * The two interaction results the tests compare against: success when a piece is placed (or on
     * the client), fail when the spot is refused.
     */
    static final class_1269 SUCCESS = class_1269.field_5812, FAIL = class_1269.field_5814;
    static final class_2350 UP = class_2350.field_11036;

    static class_2338 pos(int x, int y, int z) {
        return new class_2338(x, y, z);
    }

    /** The player uses its held stack on the clicked block's side at the hit point. */
    static class_1269 use(class_1657 p, double x, double y, double z, class_2350 side, class_2338 clicked) {
        // Builds a hit at the exact point (x, y, z) on `side` of `clicked`; the placement code
        // derives the target cell from this point, so the fractional parts of x, y and z choose
        // the cube.
        return p.interactBlock(class_1268.MAIN_HAND, new class_3965(new class_243(x, y, z), side, clicked, false));
    }

    static List<PlacedPiece> pieces(class_1937 w, class_2338 pos) {
        // Lists the grid's contents as pieces in the order `toPieces` returns them, so the
        // expected lists below depend on that order.
        return ChiseledBlock.gridAt(w, pos).toPieces();
    }

    /**
     * A stone cube of edge 4 whose corner is at grid cell (x, y, z), counted in sixteenths of a
     * block from 0 to 15.
     */
    static PlacedPiece stone4(int x, int y, int z) {
        return new PlacedPiece(x, y, z, 4, STONE);
    }

    @Test
    void bitFillsAlignedCubeThenStacksAndCarriesIntoNextBlock() {
        Launcher.Game g = Launcher.startGame();
        class_3218 w = g.world();
        class_3222 p = g.player();
        w.method_8652(pos(10, 64, 10), STONE, 3);
        class_1799 bits = BitItem.create(new BitPiece(STONE, 4), 5);
        p.setStackInHand(class_1268.MAIN_HAND, bits);

        // The hit x 10.3 gives 0.3 × 16 = 4.8, aligned down to a multiple of 4 is 4; z 10.9 gives
        // 14.4, aligned down to 12; y 65 is the floor of block 65, so 0. One cube at (4, 0, 12)
        // and the stack drops from 5 to 4.
        assertEquals(SUCCESS, use(p, 10.3, 65, 10.9, UP, pos(10, 64, 10)));
        assertTrue(w.method_8320(pos(10, 65, 10)).method_27852(ModBlocks.CHISELED_BLOCK));
        assertEquals(List.of(stone4(4, 0, 12)), pieces(w, pos(10, 65, 10)));
        assertEquals(4, bits.method_7947());

        // Here y 65.25 is 0.25 × 16 = 4 sixteenths up, so the new cube starts at y 4 above the
        // first.
        use(p, 10.3, 65.25, 10.9, UP, pos(10, 65, 10)); // on the piece's top: the next cube up
        assertEquals(List.of(stone4(4, 0, 12), stone4(4, 4, 12)), pieces(w, pos(10, 65, 10)));
        // z 11 lies on the grid's far edge, so the cube goes into block (10, 65, 11) at z 0, with
        // x still 4 and y 65.1 → 1.6 → 0; three placements leave 2 of the 5 bits.
        use(p, 10.3, 65.1, 11, class_2350.field_11035, pos(10, 65, 10)); // south face at the grid's edge
        assertEquals(List.of(stone4(4, 0, 0)), pieces(w, pos(10, 65, 11)));
        assertEquals(2, bits.method_7947());
    }

    @Test
    void refusedSpotsFailAndChangeNothing() {
        Launcher.Game g = Launcher.startGame();
        class_3218 w = g.world();
        class_3222 p = g.player();
        for (int x : new int[] {10, 12, 14, 16}) w.method_8652(pos(x, 64, 10), STONE, 3);
        w.method_8652(pos(10, 319, 10), STONE, 3);
        w.method_8652(pos(10, 64, 12), STONE, 3);
        class_2680 dirt = class_2246.DIRT.method_9564();
        w.method_8652(pos(12, 65, 10), dirt, 3);
        class_1799 bits = BitItem.create(new BitPiece(STONE, 4), 9);
        p.setStackInHand(class_1268.MAIN_HAND, bits);
        // This first placement fills (4, 0, 12), so the identical click below hits an occupied
        // cell; the sound count is read after it so any later refusal that played a sound would
        // show.
        use(p, 10.3, 65, 10.9, UP, pos(10, 64, 10));
        int sounds = w.sounds.size();

        assertEquals(FAIL, use(p, 10.3, 65, 10.9, UP, pos(10, 64, 10))); // occupied
        assertEquals(List.of(stone4(4, 0, 12)), pieces(w, pos(10, 65, 10)));
        assertEquals(FAIL, use(p, 10.5, 320, 10.5, UP, pos(10, 319, 10))); // above the build limit
        assertEquals(FAIL, use(p, 12.5, 65, 10.5, UP, pos(12, 64, 10))); // dirt is not replaceable
        assertSame(dirt, w.method_8320(pos(12, 65, 10)));
        // At x 14.375 and z 10.875 the player's position lies in cells 6 and 14, inside the cube
        // (4..7, 0..3, 12..15) that the hit at 14.3, 10.9 selects.
        p.setPosition(14.375, 65, 10.875); // the player stands in the piece's footprint
        assertEquals(FAIL, use(p, 14.3, 65, 10.9, UP, pos(14, 64, 10)));
        assertTrue(w.method_8320(pos(14, 65, 10)).method_26215());
        // Nine bits, one used at the first placement, none by the four refusals: 8.
        assertEquals(8, bits.method_7947());
        assertEquals(sounds, w.sounds.size());

        // x 14.9 and z 10.1 select the cube at (12, 0, 0), clear of the player, so this one is
        // placed and the stack falls to 7.
        assertEquals(SUCCESS, use(p, 14.9, 65, 10.1, UP, pos(14, 64, 10))); // beside the player it fits
        w.method_8652(pos(16, 65, 10), class_2246.SHORT_GRASS.method_9564(), 3);
        p.setCreative(true);
        assertEquals(SUCCESS, use(p, 16.5, 65, 10.5, UP, pos(16, 64, 10))); // grass is replaced
        // 16.5 gives 0.5 × 16 = 8 on both x and z, so the cube sits at (8, 0, 8) where the grass
        // was.
        assertEquals(List.of(stone4(8, 0, 8)), pieces(w, pos(16, 65, 10)));
        assertEquals(7, bits.method_7947()); // creative kept its bit

        class_746 cp = g.clientPlayer(); // on the client: success reported, nothing placed or used
        class_1799 held = BitItem.create(new BitPiece(STONE, 4), 1);
        cp.setStackInHand(class_1268.MAIN_HAND, held);
        // The stone base at (10, 64, 12) is used only here, so any piece on either world's side of
        // it could only come from this client call.
        assertEquals(SUCCESS, use(cp, 10.5, 65, 12.5, UP, pos(10, 64, 12)));
        assertTrue(g.clientWorld().method_8320(pos(10, 65, 12)).method_26215());
        assertTrue(w.method_8320(pos(10, 65, 12)).method_26215());
        assertEquals(1, held.method_7947());
    }

    @Test
    void aCarvedBitGoesBackIntoItsCellWhileTheDroppedBitStillLiesThere() {
        Launcher.Game g = Launcher.startGame();
        class_3218 w = g.world();
        class_3222 p = g.player();
        // At size 0.25 a pickaxe break carves one edge-4 cube out of the stone, and the dropped
        // bit is then put back by hand.
        g.run("size 0.25");
        p.setStackInHand(class_1268.MAIN_HAND, new class_1799(class_1802.field_8403));
        w.method_8652(pos(1, 0, 0), STONE, 3);
        p.setPosition(0.5, 0, 0.5);
        p.lookAt(new class_243(1, 0.8, 0.3)); // carves the cube (0..3, 12..15, 4..7)
        p.breakBlock(pos(1, 0, 0));
        class_1542 dropped = (class_1542) w.getEntities().stream().filter(e -> e instanceof class_1542).findFirst().orElseThrow();
        p.setStackInHand(class_1268.MAIN_HAND, dropped.getStack());
        // x 1.1 → 1.6 → 0, y 0.75 → 12, z 0.4 → 6.4 → 4: the same cube (0, 12, 4) that was carved,
        // reached from the top of the piece below it.
        assertEquals(SUCCESS, use(p, 1.1, 0.75, 0.4, UP, pos(1, 0, 0))); // on the top of the piece below the hole
        // `assertSame` with the plain stone state shows the refilled grid turns back into the
        // ordinary block, not a chiseled one.
        assertSame(STONE, w.method_8320(pos(1, 0, 0)));
        assertTrue(w.getEntities().contains(dropped));
    }
}
