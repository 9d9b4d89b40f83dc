package com.calnevan.block;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

/**
 * The bit a player is aimed at inside a chiselled block, derived from the raycast's hit point.
 */
public record BitAim(int x, int y, int z) {
    /**
     * Middle of the 16-bit grid. It is the fallback when no real aim point is known.
     */
    public static BitAim centre() {
        return new BitAim(8, 8, 8);
    }

    public BitAim step(class_2350 direction) {
        int[] moved = VoxelMask.step(x, y, z, direction);
        return new BitAim(moved[0], moved[1], moved[2]);
    }

    public boolean inBounds() {
        return VoxelMask.inBounds(x, y, z);
    }

    /** Snaps to the corner of the {@code edge}-aligned region this bit belongs to. */
    public BitAim alignedTo(int edge) {
        // Integer division truncates. For coordinates 0..15 this snaps down, so 13 with edge 4
        // gives 12.
        return new BitAim(x / edge * edge, y / edge * edge, z / edge * edge);
    }

    /** Wraps each coordinate back into the grid. */
    public BitAim wrapped() {
        // Folds each coordinate back into the grid through VoxelMask.wrap.
        return new BitAim(VoxelMask.wrap(x), VoxelMask.wrap(y), VoxelMask.wrap(z));
    }

    /**
     * The bit containing a point that lies inside the block being looked at. {@code hit} is the
     * raycast hit point, {@code block} the targeted block, {@code side} the face clicked. The point
     * is nudged half a bit into the block, against the clicked face's normal, before it is floored.
     */
    public static BitAim inside(class_243 hit, class_2338 block, class_2350 side) {
        // Hit point relative to the block's minimum corner, so 0..1 spans the block.
        class_243 local = hit.method_1020(class_243.method_24954(block));
        // Half a bit is 1/32 = 0.03125. A top-face hit at local y 1.0 lies on the boundary. Nudged
        // to 0.96875, it lands in the top row of bits instead of past it.
        class_243 nudged = local.method_1020(class_243.method_24954(side.method_62675()).method_1021(0.03125));
        return of(nudged);
    }

    /** The bit at the hit point, relative to {@code block}. */
    public static BitAim outside(class_243 hit, class_2338 block) {
        // Unlike inside, no nudge is applied, so a point on a face boundary is floored as it
        // stands.
        return of(hit.method_1020(class_243.method_24954(block)));
    }

    private static BitAim of(class_243 local) {
        return new BitAim(
                VoxelMask.toBit(local.method_10216()),
                VoxelMask.toBit(local.method_10214()),
                VoxelMask.toBit(local.method_10215()));
    }

    /** Where the player is aiming at the targeted block, or the centre if the view missed it. */
    public static BitAim raycast(class_3218 world, class_1657 player, class_2338 expected) {
        class_243 eye = player.method_33571();
        // One block beyond the player's reach, so a target at the edge of reach is still hit.
        double reach = player.method_55754() + 1.0;
        class_243 end = eye.method_1019(player.method_5828(1.0F).method_1021(reach));

        class_3965 hit = world.method_17742(new class_3959(
                eye, end,
                class_3959.class_3960.field_17559,
                class_3959.class_242.field_1348,
                player));

        // A miss, or a hit on some other block, falls back to the centre rather than aiming into
        // the wrong block.
        if (hit.method_17783() != class_239.class_240.field_1332 || !hit.method_17777().equals(expected)) {
            return centre();
        }
        return inside(hit.method_17784(), expected, hit.method_17780());
    }
}
