// Stand-in for Minecraft's BlockView (class_1922): block states and block entities by position, and raycasts through them.
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos);

    class_2586 method_8321(class_2338 pos);

    default class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    /** Walks the ray cell by cell (in order along it) and stops at the first cell whose shape the ray enters. */
    default class_3965 method_17742(class_3959 context) {
        class_243 start = context.getStart();
        class_243 end = context.getEnd();
        double[] from = {start.field_1352, start.field_1351, start.field_1350};
        double[] delta = {end.field_1352 - from[0], end.field_1351 - from[1], end.field_1350 - from[2]};
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] next = new double[3];
        double[] stride = new double[3];
        for (int a = 0; a < 3; a++) {
            cell[a] = (int) Math.floor(from[a]);
            step[a] = (int) Math.signum(delta[a]);
            stride[a] = step[a] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / delta[a]);
            next[a] = step[a] > 0 ? (cell[a] + 1 - from[a]) / delta[a]
                    : step[a] < 0 ? (from[a] - cell[a]) / -delta[a] : Double.POSITIVE_INFINITY;
        }
        while (true) {
            class_2338 pos = new class_2338(cell[0], cell[1], cell[2]);
            // Only the block shape is tested in each cell, whereas the game's raycast also tests
            // the context's fluid shape there and keeps the nearer of the two hits.
            class_3965 hit = RaycastMath.hitShape(context.getBlockShape(method_8320(pos), this, pos), pos, start, end);
            if (hit != null) {
                return hit;
            }
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            // With start equal to end, every next is infinite, so only the start cell is tested. A
            // start inside a shape there gives an inside hit, where the game returns a miss at
            // once for a zero-length ray.
            if (next[axis] > 1.0) {
                break;
            }
            cell[axis] += step[axis];
            next[axis] += stride[axis];
        }
        class_2350 facing = RaycastMath.facing(-delta[0], -delta[1], -delta[2]);
        return class_3965.createMissed(end, facing, class_2338.ofFloored(end.field_1352, end.field_1351, end.field_1350));
    }

    final class RaycastMath {
        private RaycastMath() {}

        /** The nearest entry of the segment into one of the shape's boxes (offset to pos), or null. */
        static class_3965 hitShape(class_265 shape, class_2338 pos, class_243 start, class_243 end) {
            double[] from = {start.field_1352, start.field_1351, start.field_1350};
            double[] delta = {end.field_1352 - from[0], end.field_1351 - from[1], end.field_1350 - from[2]};
            double best = Double.POSITIVE_INFINITY;
            int bestAxis = -1;
            boolean inside = false;
            for (class_238 box : shape.getBoxes()) {
                double[] min = {box.field_1323 + pos.method_10263(), box.field_1322 + pos.method_10264(), box.field_1321 + pos.method_10260()};
                double[] max = {box.field_1320 + pos.method_10263(), box.field_1325 + pos.method_10264(), box.field_1324 + pos.method_10260()};
                double enter = 0.0;
                double exit = 1.0;
                int enterAxis = -1;
                for (int a = 0; a < 3 && enter <= exit; a++) {
                    if (delta[a] == 0) {
                        if (from[a] < min[a] || from[a] > max[a]) {
                            enter = Double.POSITIVE_INFINITY;
                        }
                        continue;
                    }
                    double t1 = (min[a] - from[a]) / delta[a];
                    double t2 = (max[a] - from[a]) / delta[a];
                    if (Math.min(t1, t2) > enter) {
                        enter = Math.min(t1, t2);
                        enterAxis = a;
                    }
                    exit = Math.min(exit, Math.max(t1, t2));
                }
                if (enter <= exit && enter < best) {
                    best = enter;
                    bestAxis = enterAxis;
                    inside = enterAxis < 0;
                }
            }
            if (best == Double.POSITIVE_INFINITY) {
                return null;
            }
            class_243 hit = new class_243(from[0] + delta[0] * best, from[1] + delta[1] * best, from[2] + delta[2] * best);
            class_2350 side = inside ? facing(-delta[0], -delta[1], -delta[2])
                    : facingOnAxis(bestAxis, -delta[bestAxis]);
            return new class_3965(hit, side, pos, inside);
        }

        /** The direction along the largest component of (x, y, z). */
        static class_2350 facing(double x, double y, double z) {
            double ax = Math.abs(x);
            double ay = Math.abs(y);
            double az = Math.abs(z);
            return ax >= ay && ax >= az ? facingOnAxis(0, x) : ay >= az ? facingOnAxis(1, y) : facingOnAxis(2, z);
        }

        static class_2350 facingOnAxis(int axis, double sign) {
            return switch (axis) {
                case 0 -> sign > 0 ? class_2350.field_11034 : class_2350.field_11039;
                case 1 -> sign > 0 ? class_2350.field_11036 : class_2350.field_11033;
                default -> sign > 0 ? class_2350.field_11035 : class_2350.field_11043;
            };
        }
    }
}
