/*
 * Turns voxel grids, grid sub-regions, single-material cubes and whole piece faces into textured,
 * shaded quads written to a vertex consumer. Each public entry point decides which faces are
 * exposed and which light they get. It then hands the bounds to renderBitFace or straight to
 * renderQuad. renderQuad picks the face corners, converts them to fractions of a UV frame, maps
 * those through a UvSource and writes each vertex. Coordinates arrive in grid units of 1/16 block
 * and are scaled by UNIT before emission, and colors come from a Tint per sprite layer, darkened
 * by a fixed per-face multiplier from SHADE.
 */
package com.calnevan.client.render;

import com.calnevan.block.PlacedPiece;
import com.calnevan.block.VoxelGrid;

import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_761;

/**
 * The shared voxel-to-quad emitter: whole grids, grid sub-regions, crack overlays, solid cubes and
 * single full-piece faces all go through the same face emission. Shading follows fixed
 * directional multipliers.
 */
@Environment(EnvType.CLIENT)
public final class VoxelRenderer {
    /** One stored-grid unit in block units (a full 1x1x1 cell is 16 units). */
    private static final float UNIT = 1f / 16f;

    private VoxelRenderer() {
    }

    /**
     * Brightness multiplier per class_2350 value, indexed by ordinal; shade() multiplies the red,
     * green and blue channels by it and leaves alpha untouched.
     */
    private static final float[] SHADE = new float[class_2350.values().length];
    static {
        SHADE[class_2350.field_11033.ordinal()] = 0.5f;
        SHADE[class_2350.field_11036.ordinal()] = 1.0f;
        SHADE[class_2350.field_11043.ordinal()] = 0.8f;
        SHADE[class_2350.field_11035.ordinal()] = 0.8f;
        SHADE[class_2350.field_11039.ordinal()] = 0.6f;
        SHADE[class_2350.field_11034.ordinal()] = 0.6f;
    }

    /**
     * Resolves a color for a material and tint index through the client's block colors.
     */
    @Environment(EnvType.CLIENT)
    public interface Tint {
        /** Worldless fallback for colors resolved without a world. */
        Tint DEFAULT = (state, idx) -> class_310.method_1551().method_1505().method_1697(state, null, null, idx);

        /**
         * Returns a packed color for the given tint index; callers OR in 0xFF000000, so whatever
         * alpha byte comes back is replaced by full opacity.
         */
        int color(class_2680 state, int idx);

        /**
         * Captures the level and position so colors that depend on surroundings resolve there,
         * unlike DEFAULT, which passes null for both.
         */
        static Tint at(class_1920 level, class_2338 pos) {
            return (state, idx) -> class_310.method_1551().method_1505().method_1697(state, level, pos, idx);
        }
    }

    /**
     * Per-face light to bake: faces on the grid boundary use the {@link #boundary} light for their
     * direction, every other face uses {@link #interior}.
     */
    @Environment(EnvType.CLIENT)
    public record Lighting(int[] boundary, int interior) {
        /**
         * Uses the same packed light for every boundary direction and for interior faces, for
         * callers that have a single light value.
         */
        public static Lighting uniform(int packed) {
            int[] all = new int[class_2350.values().length];
            Arrays.fill(all, packed);
            return new Lighting(all, packed);
        }

        /** Light sampled at each face neighbor plus the position itself. */
        public static Lighting at(class_1920 level, class_2338 pos) {
            // Indexed by class_2350 ordinal so forFace can look a face up directly; each entry is
            // the light of the neighbouring position across that face.
            int[] around = new int[class_2350.values().length];
            for (class_2350 dir : class_2350.values()) {
                around[dir.ordinal()] = class_761.method_23794(level, pos.method_10093(dir));
            }
            // The position's own light is used for interior faces, which do not reach the block's
            // outer shell.
            return new Lighting(around, class_761.method_23794(level, pos));
        }

        /**
         * Picks the per-face boundary entry when the face lies on the outer shell, otherwise the
         * single interior value.
         */
        int forFace(class_2350 face, boolean onBoundary) {
            return onBoundary ? boundary[face.ordinal()] : interior;
        }
    }

    /**
     * True when a face lies on the outer shell of the 16-unit grid: the three faces tested against
     * lo need the low coordinate at 0, and the other three need the high coordinate at 15. A
     * single cell with coordinate 15 on field_11034's axis counts for that face, but the same face
     * of a cell at 14 does not.
     */
    private static boolean onBoundary(class_2350 face, int lo, int hi) {
        return switch (face) {
            case field_11033, field_11043, field_11039 -> lo == 0;
            case field_11036, field_11035, field_11034 -> hi == 15;
        };
    }

    /**
     * Returns the low or high coordinate of a box along the face's axis, so that onBoundary
     * compares the coordinate that actually meets the shell; the values are inclusive cell
     * indices.
     */
    private static int boundaryCoord(class_2350 face, int x0, int y0, int z0, int x1, int y1, int z1, boolean lo) {
        return switch (face.method_10166()) {
            case field_11048 -> lo ? x0 : x1;
            case field_11052 -> lo ? y0 : y1;
            case field_11051 -> lo ? z0 : z1;
        };
    }

    /** Emits every visible face of the grid. */
    public static void render(class_4587.class_4665 entry, class_4588 consumer, VoxelGrid grid,
                              Lighting lighting, int overlay, Tint tint) {
        // Each face carries a min and max per axis, so one quad can span several cells.
        for (VoxelGrid.Face face : grid.visibleFaces()) {
            class_2350 dir = face.direction();
            boolean onBoundary = onBoundary(dir,
                    boundaryCoord(dir, face.minX(), face.minY(), face.minZ(), face.maxX(), face.maxY(), face.maxZ(), true),
                    boundaryCoord(dir, face.minX(), face.minY(), face.minZ(), face.maxX(), face.maxY(), face.maxZ(), false));
            // The +1 turns the inclusive max cell index into the exclusive far edge: a face
            // spanning cells 2..5 ends at 6, which is 6/16 of a block.
            renderBitFace(entry, consumer, face.material(), dir,
                    face.minX(), face.minY(), face.minZ(),
                    face.maxX() + 1, face.maxY() + 1, face.maxZ() + 1,
                    lighting.forFace(dir, onBoundary), overlay, tint);
        }
    }

    /**
     * Emits the exposed faces of the cells in `[x0,x0+s)` per axis (local grid coords).
     */
    public static void renderRegion(class_4587.class_4665 entry, class_4588 consumer, VoxelGrid grid,
                                    int x0, int y0, int z0, int s, Lighting lighting, int overlay, Tint tint) {
        // Walks an s-cubed block of cells; every exposed face of every filled cell becomes its own
        // quad, with no merging.
        for (int x = x0; x < x0 + s; x++) {
            for (int y = y0; y < y0 + s; y++) {
                for (int z = z0; z < z0 + s; z++) {
                    class_2680 state = grid.get(x, y, z);
                    // A null state marks an empty cell.
                    if (state == null) continue;
                    for (class_2350 face : class_2350.values()) {
                        int nx = x + face.method_10148(), ny = y + face.method_10164(), nz = z + face.method_10165();
                        // A face touching a filled neighbour is hidden; the neighbour test looks
                        // at the whole grid, so filled cells just outside the region still hide
                        // faces.
                        if (grid.isFilled(nx, ny, nz)) continue;
                        boolean onBoundary = onBoundary(face, boundaryCoord(face, x, y, z, x, y, z, true),
                                boundaryCoord(face, x, y, z, x, y, z, false));
                        renderBitFace(entry, consumer, state, face, x, y, z,
                                x + 1, y + 1, z + 1,
                                lighting.forFace(face, onBoundary), overlay, tint);
                    }
                }
            }
        }
    }

    /**
     * Crack quads for the same cells as {@link #renderRegion}, with raw UVs spanning the whole
     * region rather than each cell.
     */
    public static void renderRegionCracks(class_4587.class_4665 entry, class_4588 consumer, VoxelGrid grid,
                                          int x0, int y0, int z0, int s, Lighting lighting, int overlay) {
        for (int x = x0; x < x0 + s; x++) {
            for (int y = y0; y < y0 + s; y++) {
                for (int z = z0; z < z0 + s; z++) {
                    // Uses the same filled and exposure tests as renderRegion, so the crack quads
                    // sit exactly over the faces that method draws.
                    if (!grid.isFilled(x, y, z)) continue;
                    for (class_2350 face : class_2350.values()) {
                        if (grid.isFilled(x + face.method_10148(), y + face.method_10164(), z + face.method_10165())) continue;
                        boolean onBoundary = onBoundary(face, boundaryCoord(face, x, y, z, x, y, z, true),
                                boundaryCoord(face, x, y, z, x, y, z, false));
                        int light = lighting.forFace(face, onBoundary);
                        // The UV frame starts at the region corner and spans s units, so with RAW
                        // the fractions run 0..1 across the whole region. For x0=2 and s=4, the
                        // cell at x=3 gets fractions 0.25 to 0.5. The color is shaded white, since
                        // -1 has every channel at 255.
                        renderQuad(entry, consumer, face, x * UNIT, y * UNIT, z * UNIT,
                                (x + 1) * UNIT, (y + 1) * UNIT, (z + 1) * UNIT,
                                x0 * UNIT, y0 * UNIT, z0 * UNIT, s * UNIT,
                                UvSource.RAW, light, overlay, shade(-1, face));
                    }
                }
            }
        }
    }

    /** Edge x edge x edge cube of a single material. */
    public static void renderCube(class_4587.class_4665 entry, class_4588 consumer, class_2680 state, int edge,
                                  int light, int overlay, Tint tint) {
        // Bounds run 0..edge in grid units, so an edge of 16 yields a full block; all six faces
        // are drawn without any exposure check.
        for (class_2350 face : class_2350.values()) {
            renderBitFace(entry, consumer, state, face, 0, 0, 0, edge, edge, edge, light, overlay, tint);
        }
    }

    /**
     * One face of the full piece as a single quad, with UVs framed by the block the piece sits in.
     */
    public static void renderPieceFace(class_4587.class_4665 entry, class_4588 consumer, PlacedPiece piece,
                                       class_2350 face, int light, int overlay, Tint tint) {
        int edge = piece.edge();
        // Converts the piece position to block units; subtracting the local offset gives the
        // origin of the containing block, which frames the UVs with span 1.
        float x0 = piece.x() * UNIT, y0 = piece.y() * UNIT, z0 = piece.z() * UNIT;
        float ox = x0 - piece.localX() * UNIT, oy = y0 - piece.localY() * UNIT, oz = z0 - piece.localZ() * UNIT;
        for (BlockFaceSprites.Layer layer : BlockFaceSprites.forFace(piece.material(), face)) {
            // Untinted layers use -1, which is opaque white; tinted layers take the tint color
            // with alpha forced to 0xFF.
            int baked = layer.tintIndex() < 0 ? -1 : 0xFF000000 | tint.color(piece.material(), layer.tintIndex());
            renderQuad(entry, consumer, face, x0, y0, z0, x0 + edge * UNIT, y0 + edge * UNIT, z0 + edge * UNIT,
                    ox, oy, oz, 1f, UvSource.of(layer.sprite()), light, overlay, shade(baked, face));
        }
    }

    /** Emits a face's sprite layers; {@code bx0..bz1} are bounds in grid units. */
    private static void renderBitFace(class_4587.class_4665 entry, class_4588 consumer, class_2680 state,
                                      class_2350 face, int bx0, int by0, int bz0, int bx1, int by1, int bz1,
                                      int light, int overlay, Tint tint) {
        // Emits one quad per sprite layer at identical bounds, in the order the layers are
        // returned.
        for (BlockFaceSprites.Layer layer : BlockFaceSprites.forFace(state, face)) {
            int baked = layer.tintIndex() < 0 ? -1 : 0xFF000000 | tint.color(state, layer.tintIndex());
            // A frame origin of 0 with span 1 makes the fractions equal the position inside the
            // block. A bit spanning 4..8 samples the sprite from 0.25 to 0.5, so neighbouring bits
            // line up into one continuous texture.
            renderQuad(entry, consumer, face, bx0 * UNIT, by0 * UNIT, bz0 * UNIT,
                    bx1 * UNIT, by1 * UNIT, bz1 * UNIT,
                    0f, 0f, 0f, 1f, UvSource.of(layer.sprite()), light, overlay, shade(baked, face));
        }
    }

    /**
     * Chooses which fraction becomes the horizontal texture coordinate for each face. field_11034
     * and field_11043 use 1 minus the fraction, mirroring the texture relative to the faces
     * opposite them.
     */
    private static float texU(class_2350 face, float rx, float ry, float rz) {
        return switch (face) {
            case field_11034 -> 1f - rz;
            case field_11039 -> rz;
            case field_11035, field_11036 -> rx;
            case field_11043 -> 1f - rx;
            case field_11033 -> rx;
        };
    }

    /**
     * field_11033 and field_11036 take v from z, with field_11033 flipped; every other face uses 1
     * - y, so a higher corner gets a smaller v.
     */
    private static float texV(class_2350 face, float rx, float ry, float rz) {
        return switch (face) {
            case field_11033 -> 1f - rz;
            case field_11036 -> rz;
            default -> 1f - ry;
        };
    }

    /** Maps face-fraction UVs to vertex UVs: through a sprite, or raw. */
    @Environment(EnvType.CLIENT)
    private interface UvSource {
        float u(float fraction);

        float v(float fraction);

        /**
         * Maps fractions into the sprite's own region through the sprite's two interpolation
         * methods.
         */
        static UvSource of(class_1058 sprite) {
            return new UvSource() {
                @Override
                public float u(float fraction) {
                    return sprite.method_4580(fraction);
                }

                @Override
                public float v(float fraction) {
                    return sprite.method_4570(fraction);
                }
            };
        }

        /**
         * Passes fractions through unchanged; renderRegionCracks uses it so the region itself
         * supplies the 0..1 range.
         */
        UvSource RAW = new UvSource() {
            @Override
            public float u(float fraction) {
                return fraction;
            }

            @Override
            public float v(float fraction) {
                return fraction;
            }
        };
    }

    /**
     * Scales red, green and blue by the face multiplier, truncating, and keeps alpha. For
     * 0xFF80FF40 on a 0.8 face, red 128 becomes 102, green 255 becomes 204 and blue 64 becomes 51.
     */
    private static int shade(int argb, class_2350 face) {
        float shade = SHADE[face.ordinal()];
        int a = argb >>> 24 & 0xFF;
        int r = (int) ((argb >> 16 & 0xFF) * shade);
        int g = (int) ((argb >> 8 & 0xFF) * shade);
        int b = (int) ((argb & 0xFF) * shade);
        return a << 24 | r << 16 | g << 8 | b;
    }

    /**
     * One face quad: vertex UVs are the corner fractions within `[frame, frame+span)` per axis,
     * passed through the `uv` source. `shadeBase` is the already shaded vertex color.
     */
    private static void renderQuad(class_4587.class_4665 entry, class_4588 consumer, class_2350 face,
                                   float x0, float y0, float z0, float x1, float y1, float z1,
                                   float frameOx, float frameOy, float frameOz, float span,
                                   UvSource uv, int light, int overlay, int shadeBase) {
        // The normal is the face's unit step, written unchanged on all four vertices.
        float nx = face.method_10148(), ny = face.method_10164(), nz = face.method_10165();
        // The corner order for each face is paired with texU and texV; changing one without the
        // other rotates or mirrors the texture on that face.
        float[][] corners = switch (face) {
            case field_11033 -> new float[][]{{x0, y0, z0}, {x1, y0, z0}, {x1, y0, z1}, {x0, y0, z1}};
            case field_11036 -> new float[][]{{x0, y1, z1}, {x1, y1, z1}, {x1, y1, z0}, {x0, y1, z0}};
            case field_11043 -> new float[][]{{x1, y0, z0}, {x0, y0, z0}, {x0, y1, z0}, {x1, y1, z0}};
            case field_11035 -> new float[][]{{x0, y0, z1}, {x1, y0, z1}, {x1, y1, z1}, {x0, y1, z1}};
            case field_11039 -> new float[][]{{x0, y0, z0}, {x0, y0, z1}, {x0, y1, z1}, {x0, y1, z0}};
            case field_11034 -> new float[][]{{x1, y0, z1}, {x1, y0, z0}, {x1, y1, z0}, {x1, y1, z1}};
        };
        for (float[] c : corners) {
            // Each fraction is the corner's offset from the frame origin divided by span, which
            // lets a quad sample only its share of the frame.
            float fx = (c[0] - frameOx) / span, fy = (c[1] - frameOy) / span, fz = (c[2] - frameOz) / span;
            float u = uv.u(texU(face, fx, fy, fz)), v = uv.v(texV(face, fx, fy, fz));
            vertex(entry, consumer, c[0], c[1], c[2], u, v, nx, ny, nz, light, overlay, shadeBase);
        }
    }

    private static void vertex(class_4587.class_4665 entry, class_4588 consumer, float x, float y, float z,
                               float u, float v, float nx, float ny, float nz, int light, int overlay, int color) {
        // Passes the pose entry with both the position and the normal, and writes color, UV,
        // overlay and light in between for each vertex.
        consumer.method_56824(entry, x, y, z)
                .method_39415(color)
                .method_22913(u, v)
                .method_22922(overlay)
                .method_60803(light)
                .method_60831(entry, nx, ny, nz);
    }
}
