// Stand-in for Minecraft's VoxelShapes (class_259): builds and combines box-list shapes.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

public final class class_259 {
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));

    private class_259() {}

    public static class_265 method_1073() {
        return EMPTY;
    }

    public static class_265 fullCube() {
        return FULL;
    }

    /** A one-box shape; a box without volume gives the empty shape. */
    public static class_265 method_1081(double x1, double y1, double z1, double x2, double y2, double z2) {
        // A reversed box gives the empty shape here, whereas Minecraft throws
        // IllegalArgumentException and gives empty only for a size below a tiny threshold.
        if (x1 >= x2 || y1 >= y2 || z1 >= z2) return EMPTY;
        return new class_265(List.of(new class_238(x1, y1, z1, x2, y2, z2)));
    }

    public static class_265 method_1084(class_265 a, class_265 b) {
        // Concatenates the box lists without merging overlaps, whereas Minecraft unions with OR
        // and simplifies the result.
        if (a.method_1110()) return b;
        if (b.method_1110()) return a;
        List<class_238> boxes = new ArrayList<>(a.getBoxes());
        boxes.addAll(b.getBoxes());
        return new class_265(boxes);
    }

    /**
     * Splits space at every box edge of both shapes into cells, keeps the cells for which the function of
     * "inside a" and "inside b" holds, and merges the kept cells back into as few boxes as it greedily can.
     */
    public static class_265 method_1072(class_265 a, class_265 b, class_247 function) {
        double[] xs = edges(a, b, 0), ys = edges(a, b, 1), zs = edges(a, b, 2);
        int nx = xs.length - 1, ny = ys.length - 1, nz = zs.length - 1;
        // When function(false, false) holds, this gives the full cube, or kept cells only inside
        // the edge grid, whereas Minecraft throws IllegalArgumentException for such a function
        // here and in matchesAnywhere.
        if (nx < 1 || ny < 1 || nz < 1) return function.apply(false, false) ? FULL : EMPTY;
        boolean[] inA = fill(a, xs, ys, zs), inB = fill(b, xs, ys, zs);
        boolean[] keep = new boolean[nx * ny * nz];
        for (int i = 0; i < keep.length; i++) keep[i] = function.apply(inA[i], inB[i]);
        List<class_238> boxes = new ArrayList<>();
        for (int x = 0; x < nx; x++)
            for (int y = 0; y < ny; y++)
                for (int z = 0; z < nz; z++) {
                    if (!keep[(x * ny + y) * nz + z]) continue;
                    int z2 = z + 1;
                    while (z2 < nz && keep[(x * ny + y) * nz + z2]) z2++;
                    int y2 = y + 1;
                    while (y2 < ny && run(keep, ny, nz, x, x + 1, y2, y2 + 1, z, z2)) y2++;
                    int x2 = x + 1;
                    while (x2 < nx && run(keep, ny, nz, x2, x2 + 1, y, y2, z, z2)) x2++;
                    for (int i = x; i < x2; i++)
                        for (int j = y; j < y2; j++) Arrays.fill(keep, (i * ny + j) * nz + z, (i * ny + j) * nz + z2, false);
                    boxes.add(new class_238(xs[x], ys[y], zs[z], xs[x2], ys[y2], zs[z2]));
                }
        return boxes.isEmpty() ? EMPTY : new class_265(boxes);
    }

    /** True when the function holds somewhere in space for the two shapes. */
    public static boolean matchesAnywhere(class_265 a, class_265 b, class_247 function) {
        return !method_1072(a, b, function).method_1110();
    }

    private static boolean run(boolean[] keep, int ny, int nz, int x0, int x1, int y0, int y1, int z0, int z1) {
        for (int x = x0; x < x1; x++)
            for (int y = y0; y < y1; y++)
                for (int z = z0; z < z1; z++) if (!keep[(x * ny + y) * nz + z]) return false;
        return true;
    }

    private static double[] edges(class_265 a, class_265 b, int axis) {
        TreeSet<Double> set = new TreeSet<>();
        for (class_265 s : List.of(a, b))
            for (class_238 box : s.getBoxes()) {
                set.add(axis == 0 ? box.field_1323 : axis == 1 ? box.field_1322 : box.field_1321);
                set.add(axis == 0 ? box.field_1320 : axis == 1 ? box.field_1325 : box.field_1324);
            }
        return set.stream().mapToDouble(Double::doubleValue).toArray();
    }

    private static boolean[] fill(class_265 shape, double[] xs, double[] ys, double[] zs) {
        int ny = ys.length - 1, nz = zs.length - 1;
        boolean[] cells = new boolean[(xs.length - 1) * ny * nz];
        for (class_238 box : shape.getBoxes()) {
            int x0 = Arrays.binarySearch(xs, box.field_1323), x1 = Arrays.binarySearch(xs, box.field_1320);
            int y0 = Arrays.binarySearch(ys, box.field_1322), y1 = Arrays.binarySearch(ys, box.field_1325);
            int z0 = Arrays.binarySearch(zs, box.field_1321), z1 = Arrays.binarySearch(zs, box.field_1324);
            for (int x = x0; x < x1; x++)
                for (int y = y0; y < y1; y++) Arrays.fill(cells, (x * ny + y) * nz + z0, (x * ny + y) * nz + z1, true);
        }
        return cells;
    }
}
