/*
 * Turns a VoxelGrid into geometry in two separate ways. faces goes through all six directions and
 * each layer along the direction's axis. It keeps the bits whose neighbour in that direction is
 * not filled, then greedily merges cells of equal material into rectangles that become Face
 * records with inclusive bit bounds. shape greedily packs filled bits into boxes, unions them into
 * one voxel shape and simplifies it. Both clear the cells they consume, so no exposed cell or
 * filled bit is covered twice.
 */
package com.calnevan.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;

/**
 * Reduces a grid's voxels to the fewest rectangular faces that tile its exposed surface, and its
 * filled volume to a few merged boxes.
 */
final class GreedyMesher {
    /**
     * Bits per side of the grid.
     */
    private static final int SIZE = VoxelMask.SIZE;

    private GreedyMesher() {}

    /** The exposed faces of the grid as merged rectangles. */
    static List<VoxelGrid.Face> faces(VoxelGrid grid) {
        List<VoxelGrid.Face> faces = new ArrayList<>();
        for (class_2350 direction : class_2350.values()) {
            for (int layer = 0; layer < SIZE; layer++) {
                mergeSlice(grid, direction, layer, faces);
            }
        }
        // The result is an unmodifiable copy, so callers cannot change it.
        return List.copyOf(faces);
    }

    private static void mergeSlice(VoxelGrid grid, class_2350 direction, int layer, List<VoxelGrid.Face> out) {
        class_2350.class_2351 axis = direction.method_10166();
        class_2680[][] slice = new class_2680[SIZE][SIZE];
        boolean any = false;

        for (int a = 0; a < SIZE; a++) {
            for (int b = 0; b < SIZE; b++) {
                int[] pos = toPosition(axis, layer, a, b);
                class_2680 state = grid.get(pos[0], pos[1], pos[2]);
                // A bit's face is exposed only where the neighbouring bit in the facing direction
                // is not filled; covered bits stay null and are never merged.
                if (state == null || grid.isFilled(pos[0] + direction.method_10148(),
                        pos[1] + direction.method_10164(), pos[2] + direction.method_10165())) {
                    continue;
                }
                slice[a][b] = state;
                any = true;
            }
        }
        // A layer with no exposed bit skips the merge pass.
        if (!any) {
            return;
        }

        mergeRectangles(slice, axis, direction, layer, out);
    }

    /**
     * Greedy merge within one layer: widen in one axis, then grow in the other for as long as every
     * cell still matches. Material is part of the key, so different materials on the same face stay
     * separate rectangles.
     */
    private static void mergeRectangles(class_2680[][] slice, class_2350.class_2351 axis, class_2350 direction,
            int layer, List<VoxelGrid.Face> out) {
        for (int a = 0; a < SIZE; a++) {
            for (int b = 0; b < SIZE; b++) {
                class_2680 material = slice[a][b];
                if (material == null) {
                    continue;
                }

                int width = 1;
                // For example, if rows a and a+1 both hold stone at b=2,3,4 and row a+2 does not,
                // width becomes 3 and height 2, giving one face from cell (a,2) to cell (a+1,4).
                while (b + width < SIZE && material.equals(slice[a][b + width])) {
                    width++;
                }

                int height = 1;
                grow:
                while (a + height < SIZE) {
                    for (int i = 0; i < width; i++) {
                        if (!material.equals(slice[a + height][b + i])) {
                            break grow;
                        }
                    }
                    height++;
                }

                // Clearing the taken cells stops later scan positions from emitting them again or
                // pulling them into another rectangle.
                for (int da = 0; da < height; da++) {
                    for (int db = 0; db < width; db++) {
                        slice[a + da][b + db] = null;
                    }
                }

                int[] min = toPosition(axis, layer, a, b);
                // Bounds are inclusive bit coordinates, so the last row and column are a+height-1
                // and b+width-1.
                int[] max = toPosition(axis, layer, a + height - 1, b + width - 1);
                out.add(new VoxelGrid.Face(direction, material,
                        min[0], min[1], min[2], max[0], max[1], max[2]));
            }
        }
    }

    /**
     * Maps a slice cell back to grid coordinates: the layer goes on the direction's axis, and a
     * and b fill the other two axes in x, y, z order.
     */
    private static int[] toPosition(class_2350.class_2351 axis, int layer, int a, int b) {
        return switch (axis) {
            case field_11048 -> new int[] {layer, a, b};
            case field_11052 -> new int[] {a, layer, b};
            case field_11051 -> new int[] {a, b, layer};
        };
    }

    /**
     * The grid's filled bits as a shape, merged into boxes before they are unioned and simplified.
     */
    static class_265 shape(VoxelGrid grid) {
        // A working copy of the filled bits, so boxes can be cleared during the scan without
        // touching the grid.
        boolean[][][] filled = new boolean[SIZE][SIZE][SIZE];
        boolean any = false;
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                for (int z = 0; z < SIZE; z++) {
                    if (grid.isFilled(x, y, z)) {
                        filled[x][y][z] = true;
                        any = true;
                    }
                }
            }
        }
        if (!any) {
            // If nothing is filled, the empty shape is returned without a merge pass.
            return class_259.method_1073();
        }

        class_265 shape = class_259.method_1073();
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                for (int z = 0; z < SIZE; z++) {
                    if (!filled[x][y][z]) {
                        continue;
                    }

                    // Grow a box from here, taking whole z-runs and y-rows while everything stays
                    // filled, then clear what was taken so the scan does not revisit it.
                    int depth = 1;
                    // For example, a filled run of bits 2 wide in x, 3 in y and 4 in z, starting
                    // at the origin, first gives depth 4 along z, then height 3 because each y-row
                    // of four is full, then width 2 because each 3 by 4 x-slab is full, and it is
                    // added as one box.
                    while (z + depth < SIZE && filled[x][y][z + depth]) {
                        depth++;
                    }
                    int height = 1;
                    rows:
                    while (y + height < SIZE) {
                        for (int dz = 0; dz < depth; dz++) {
                            if (!filled[x][y + height][z + dz]) {
                                break rows;
                            }
                        }
                        height++;
                    }
                    int width = 1;
                    columns:
                    while (x + width < SIZE) {
                        for (int dy = 0; dy < height; dy++) {
                            for (int dz = 0; dz < depth; dz++) {
                                if (!filled[x + width][y + dy][z + dz]) {
                                    break columns;
                                }
                            }
                        }
                        width++;
                    }

                    for (int dx = 0; dx < width; dx++) {
                        for (int dy = 0; dy < height; dy++) {
                            for (int dz = 0; dz < depth; dz++) {
                                filled[x + dx][y + dy][z + dz] = false;
                            }
                        }
                    }
                    // Bit indices are scaled by UNIT into block units, so a box of width 2 spans
                    // 2*UNIT along x.
                    shape = class_259.method_1084(shape, class_259.method_1081(
                            x * VoxelMask.UNIT, y * VoxelMask.UNIT, z * VoxelMask.UNIT,
                            (x + width) * VoxelMask.UNIT, (y + height) * VoxelMask.UNIT,
                            (z + depth) * VoxelMask.UNIT));
                }
            }
        }
        // Simplifying reduces the union of boxes to a leaner equivalent shape.
        return shape.method_1097();
    }
}
