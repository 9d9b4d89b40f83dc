/*
 * Checks what a player rescaled with the size command sees when aiming at a stone block: the
 * outline box, the crack overlay, and the dust from hitting and breaking. aimAtStone sets the
 * size, places stone at POS, points the server and client player down at (0.9, 65, 0.9) on its top
 * face and refreshes the crosshair target; cracks then pulls the vertices drawn for one crack
 * stage from a rendered frame. At size 0.25 only the aimed quarter-wide piece is outlined, cracked
 * and dusted, at size 3 a region two blocks wide is outlined and cracked except the bedrock, and
 * at size 1 the vanilla cracks return.
 */
package com.calnevan.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnevan.block.ChiseledBlock;
import com.calnevan.block.ModBlocks;
import com.calnevan.client.render.PieceDustParticle;
import java.util.List;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.VertexRecorder;
import net.minecraft.class_1088;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_703;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

class PieceTargetingTest {
    static final class_2338 POS = new class_2338(0, 64, 0);
    static final class_2680 STONE = class_2246.field_10340.method_9564();

    /** Sizes the player, places stone at POS and aims both views of the player straight down at (0.9, 65, 0.9). */
    static Launcher.Game aimAtStone(String size) {
        Launcher.Game g = Launcher.startGame();
        g.run("size " + size);
        g.world().method_8652(POS, STONE, 3);
        for (class_1657 p : List.of(g.player(), g.clientPlayer())) {
            // Subtracts the gap between method_33571's y and method_23318 so that method_33571's y
            // lands at 65.5, half a block above the top face, whatever the size.
            p.setPosition(0.9, 65.5 - (p.method_33571().field_1351 - p.method_23318()), 0.9);
            p.lookAt(new class_243(0.9, 65, 0.9));
        }
        // Recomputed after moving, since the outline and crack checks depend on what the client
        // targets.
        g.client().updateCrosshairTarget();
        return g;
    }

    static List<VertexRecorder.Vertex> cracks(class_310 c, int stage) {
        // A stage with no recorded buffer means nothing was drawn for it, so it yields an empty
        // list instead of null.
        VertexRecorder r = c.worldRenderer.renderFrame().buffers().buffers.get(class_1088.field_21772.get(stage));
        return r == null ? List.of() : r.vertices;
    }

    static void assertSpan(List<VertexRecorder.Vertex> v, double span) {
        // Only the x and y extents between the outermost vertices are compared; z is left
        // unchecked.
        assertEquals(span, v.stream().mapToDouble(x -> x.x).max().getAsDouble() - v.stream().mapToDouble(x -> x.x).min().getAsDouble(), 1e-5);
        assertEquals(span, v.stream().mapToDouble(x -> x.y).max().getAsDouble() - v.stream().mapToDouble(x -> x.y).min().getAsDouble(), 1e-5);
    }

    @Test
    void tinyPlayerSeesTheAimedPieceOutlinedAndCracked() {
        class_310 c = aimAtStone("0.25").client();
        // At size 0.25 the aim point (0.9, 65, 0.9) falls in the piece spanning 0.75 to 1 on each
        // axis, the top corner of the stone at POS.
        assertEquals(new class_238(0.75, 0.75, 0.75, 1, 1, 1), c.worldRenderer.renderFrame().state().field_63083.comp_4935().method_1107());
        c.field_1761.updateBlockBreaking(POS, class_2350.field_11036, 0.5f);
        List<VertexRecorder.Vertex> v = cracks(c, 5);
        assertEquals(3 * 16 * 4, v.size());
        // The cracks span 0.25 in x and y, the width of the piece, not the whole block.
        assertSpan(v, 0.25);
    }

    @Test
    void cracksOnAnAimedPieceShowOnlyToItsBreaker() {
        Launcher.Game g = aimAtStone("0.25");
        class_310 c = g.client();
        // Breaking progress reported for another client player at POS must draw no cracks while
        // this view is tiny.
        c.worldRenderer.setBlockBreakingInfo(new class_746(c, g.clientWorld(), "Alex"), POS, 5);
        assertTrue(cracks(c, 5).isEmpty());
        g.run("size 1");
        // Back at size 1 the same progress draws 24 vertices, four for each of six faces.
        assertEquals(24, cracks(c, 5).size(), "a normal player sees vanilla cracks");
    }

    @Test
    void giantOutlinesAndCracksItsWholeRegion() {
        Launcher.Game g = aimAtStone("3");
        g.world().method_8652(POS.method_10069(1, -1, 1), STONE, 3);
        // A second stone diagonally below and a bedrock beside POS both sit inside the giant's
        // region.
        g.world().method_8652(POS.method_10069(-1, 0, 0), class_2246.BEDROCK.method_9564(), 3);
        class_310 c = g.client();
        assertEquals(new class_238(-1, -1, -1, 2, 2, 2), c.worldRenderer.renderFrame().state().field_63083.comp_4935().method_1107());
        c.field_1761.updateBlockBreaking(POS, class_2350.field_11036, 0.3f);
        List<VertexRecorder.Vertex> v = cracks(c, 3);
        // Two cubes of 24 vertices each: the stones are cracked, the bedrock is not.
        assertEquals(2 * 24, v.size(), "the two stones, not the bedrock");
        // The two stones together span 2 in both x and y.
        assertSpan(v, 2);
    }

    @Test
    void brokenPieceBurstsIntoDustInsideIt() {
        Launcher.Game g = aimAtStone("0.25");
        g.player().setStackInHand(class_1268.MAIN_HAND, new class_1799(class_1802.field_8403));
        // Breaking with the held item must spawn eight particles, all inside the broken piece,
        // 0.75 to 1 on x and z and 64.75 to 65 in y.
        g.player().breakBlock(POS);
        List<class_703> dust = g.client().field_1713.particles;
        assertEquals(8, dust.size());
        for (class_703 p : dust) {
            assertInstanceOf(PieceDustParticle.class, p);
            assertTrue(p.x >= 0.75 && p.x <= 1 && p.y >= 64.75 && p.y <= 65 && p.z >= 0.75 && p.z <= 1, p.x + " " + p.y + " " + p.z);
        }
    }

    @Test
    void clientBreakKeepsTheBlockWrappedAndHitsGivePieceDust() {
        Launcher.Game g = aimAtStone("0.25");
        class_310 c = g.client();
        c.field_1761.updateBlockBreaking(POS, class_2350.field_11036, 0.1f);
        assertEquals(1, c.field_1713.particles.size());
        PieceDustParticle p = assertInstanceOf(PieceDustParticle.class, c.field_1713.particles.getFirst());
        // Expected particle scale: the progress 0.1 halved, times the 0.25 piece width, times 0.6,
        // which gives 0.0075.
        assertEquals(0.1f / 2 * 0.25f * 0.6f, p.field_17867, 1e-6);
        // y 65.025 sits just above the top face, and x and z stay 0.025 inside the piece's 0.75 to
        // 1 range.
        assertEquals(65.025, p.y, 1e-6);
        assertTrue(p.x >= 0.775 && p.x <= 0.975 && p.z >= 0.775 && p.z <= 0.975);
        // While breaking is in progress, the block at POS stays a chiseled block whose grid is
        // still full of stone.
        assertTrue(c.field_1761.method_2899(POS));
        assertTrue(g.clientWorld().method_8320(POS).method_27852(ModBlocks.CHISELED_BLOCK));
        assertTrue(ChiseledBlock.gridAt(g.clientWorld(), POS).isFull());
        assertEquals(STONE, ChiseledBlock.gridAt(g.clientWorld(), POS).uniformState());
    }
}
