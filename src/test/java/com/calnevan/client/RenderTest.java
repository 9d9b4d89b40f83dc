/*
 * Renders the mod's models into recording queues and checks the vertices: draw runs an item
 * renderer for one stack and display context, render sets a grid on a block entity and draws it
 * through the client's world renderer, and assertBounds compares the minimum and maximum corner of
 * all vertices. The block test checks the face count, shading by normal, light values, sprite UVs,
 * and empty and tinted grids. The item test checks that a bit's size depends on its edge and
 * context, and that faces covered between structure pieces are dropped. The last test checks that
 * a resource reload replaces the cached face sprites.
 */
package com.calnevan.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnevan.block.ChiseledBlock;
import com.calnevan.block.ChiseledBlockEntity;
import com.calnevan.block.PlacedPiece;
import com.calnevan.block.VoxelGrid;
import com.calnevan.client.render.BitModelRenderer;
import com.calnevan.client.render.BlockFaceSprites;
import com.calnevan.client.render.StructureModelRenderer;
import com.calnevan.component.StructureData;
import com.calnevan.item.BitItem;
import com.calnevan.item.StructureItem;
import java.util.List;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.VertexRecorder;
import net.minecraft.class_10515;
import net.minecraft.class_1058;
import net.minecraft.class_11659;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_811;
import org.junit.jupiter.api.Test;

class RenderTest {
    static final class_2680 STONE = class_2246.field_10340.method_9564();

    static List<VertexRecorder.Vertex> draw(class_10515<?> renderer, class_1799 stack, class_811 context) {
        class_11659 q = new class_11659();
        renderer.renderStack(stack, context, new class_4587(), q, 0, 0);
        return q.buffers.allVertices();
    }

    static void assertBounds(List<VertexRecorder.Vertex> v, double... minXyzMaxXyz) {
        // Starts at 1e9 and -1e9 so the first vertex sets every bound; an empty list leaves these
        // values and fails.
        double[] b = {1e9, 1e9, 1e9, -1e9, -1e9, -1e9};
        for (VertexRecorder.Vertex x : v) {
            float[] p = {x.x, x.y, x.z};
            for (int i = 0; i < 3; i++) {
                b[i] = Math.min(b[i], p[i]);
                b[i + 3] = Math.max(b[i + 3], p[i]);
            }
        }
        assertArrayEquals(minXyzMaxXyz, b, 1e-5);
    }

    @Test
    void chiselledBlockDrawsEachGreedyFaceShadedAndLit() {
        Launcher.Game g = Launcher.startGame();
        class_2338 pos = new class_2338(0, 64, 0);
        g.world().method_8652(pos.method_10069(0, 2, 0), STONE, 3);
        VoxelGrid grid = VoxelGrid.filled(STONE);
        // Removing a corner cube of 4 leaves 12 greedy faces: the three untouched sides, two
        // rectangles for each of the three notched sides, and the notch's three inner faces, 48
        // vertices.
        grid.removeCube(0, 0, 0, 4);
        ChiseledBlock.store(g.world(), pos, grid);
        ChiseledBlockEntity be = (ChiseledBlockEntity) g.clientWorld().method_8321(pos);
        List<VertexRecorder.Vertex> v = render(g, be, be.getGrid());
        assertEquals(12 * 4, v.size());
        class_1058 sprite = g.client().method_1541().method_3349(STONE).method_68511();
        for (VertexRecorder.Vertex x : v) {
            // Shade by normal: downward faces 0x7F, upward 0xFF, faces along z 0xCC, faces along x
            // 0x99; multiplying by 0x010101 puts it in red, green and blue under full alpha.
            int shade = x.ny < 0 ? 0x7F : x.ny > 0 ? 0xFF : x.nz != 0 ? 0xCC : 0x99;
            assertEquals(0xFF000000 | shade * 0x010101, x.color, x.toString());
            float along = x.nx != 0 ? x.x : x.z;
            // Only side faces on the block's boundary, at 0 or 1 along their own axis, carry 15 <<
            // 20; top, bottom and notch faces carry 0.
            assertEquals(x.ny == 0 && (along == 0 || along == 1) ? 15 << 20 : 0, x.light, x.toString());
            // Every UV must fall inside the stone sprite's rectangle.
            assertTrue(x.u >= sprite.minU() && x.u <= sprite.maxU() && x.v >= sprite.minV() && x.v <= sprite.maxV(), x.toString());
        }
        assertEquals(0, render(g, be, VoxelGrid.empty()).size());
        // A full grass grid draws one face per side; only the top and bottom colours are checked,
        // since a side's colour is compared with itself.
        v = render(g, be, VoxelGrid.filled(class_2246.SHORT_GRASS.method_9564()));
        assertEquals(24, v.size());
        assertTrue(v.stream().allMatch(x -> x.color == (x.ny > 0 ? 0xFF91BD59 : x.ny < 0 ? 0xFF485E2C : x.color)), "tinted");
    }

    static List<VertexRecorder.Vertex> render(Launcher.Game g, ChiseledBlockEntity be, VoxelGrid grid) {
        // render changes the entity's grid, so each call replaces the grid the previous call set.
        be.setGrid(grid);
        class_11659 q = new class_11659();
        g.client().worldRenderer.renderBlockEntity(be, new class_4587(), q, 0);
        return q.buffers.allVertices();
    }

    @Test
    void heldBitIsSizedByItsEdgeAndStructureShowsOnlyUncoveredFaces() {
        Launcher.startGame();
        class_2960 stone = class_2960.method_60655("minecraft", "stone");
        List<VertexRecorder.Vertex> held = draw(new BitModelRenderer(), BitItem.create(stone, 2, 1), class_811.GUI);
        assertEquals(24, held.size());
        assertBounds(held, 0.29, 0.29, 0.29, 0.71, 0.71, 0.71);
        // The same bit draws smaller in field_4318 than in GUI context, both boxes centred on 0.5.
        assertBounds(draw(new BitModelRenderer(), BitItem.create(stone, 2, 1), class_811.field_4318), 0.416, 0.416, 0.416, 0.584, 0.584, 0.584);
        // Three pieces in a row along x, edges 16, 16 and 8, make 40 cells, so scaled to a unit
        // box the 16-high pieces span 0.4, from 0.3 to 0.7 on y and z.
        StructureData data = StructureData.of(List.of(new PlacedPiece(0, 0, 0, 16, STONE),
                new PlacedPiece(16, 0, 0, 16, STONE), new PlacedPiece(32, 0, 0, 8, STONE)));
        List<VertexRecorder.Vertex> v = draw(new StructureModelRenderer(), StructureItem.create(data), class_811.GUI);
        assertEquals(15 * 4, v.size());
        assertBounds(v, 0, 0.3, 0.3, 1, 0.7, 0.7);
        // No x-facing vertex at 0.4 (16 of 40), where the two full pieces meet, and exactly four
        // at 0.8 (32 of 40), where the small piece meets the second one.
        assertEquals(0, v.stream().filter(x -> x.nx != 0 && Math.abs(x.x - 0.4) < 1e-5).count());
        assertEquals(4, v.stream().filter(x -> x.nx != 0 && Math.abs(x.x - 0.8) < 1e-5).count());
    }

    @Test
    void reloadEmptiesTheFaceSpriteCache() {
        Launcher.Game g = Launcher.startGame();
        // Reads through the cache first, so it holds a sprite from before the reload.
        class_1058 old = BlockFaceSprites.forFace(STONE, class_2350.field_11036).getFirst().sprite();
        g.client().reloadResources();
        class_1058 now = g.client().method_1541().method_3349(STONE).method_68511();
        assertNotSame(old, now);
        // The same object as the freshly fetched sprite means the cache was emptied and refilled,
        // not left serving the old one.
        assertSame(now, BlockFaceSprites.forFace(STONE, class_2350.field_11036).getFirst().sprite());
    }
}
