// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): the client's side of
// hitting and breaking blocks.
package net.minecraft;

public class class_636 {
    private final class_310 field_3712;
    private class_2338 field_3714 = new class_2338(-1, -1, -1);
    private float progress;
    private boolean breaking;

    public class_636(class_310 client) {
        this.field_3712 = client;
    }

    /** Hitting a block for a moment: progress grows and the hit face spawns particles. */
    public void updateBlockBreaking(class_2338 pos, class_2350 face, float progress) {
        field_3714 = pos.method_10062();
        this.progress = progress;
        breaking = true;
        field_3712.field_1687.method_74254(pos, face);
        field_3712.worldRenderer.setBlockBreakingInfo(field_3712.field_1724, pos, method_51888());
    }

    public void cancelBlockBreaking() {
        breaking = false;
        progress = 0;
        field_3712.worldRenderer.setBlockBreakingInfo(field_3712.field_1724, field_3714, -1);
    }

    /** The client's guess at a break: the block turns to air in the client world. */
    public boolean method_2899(class_2338 pos) {
        class_638 world = field_3712.field_1687;
        if (world.method_8320(pos).method_26215()) return false;
        boolean removed = world.method_8650(pos, false);
        cancelBlockBreaking();
        return removed;
    }

    /** The crack stage 0..9 while breaking, else -1. */
    public int method_51888() {
        return breaking && progress > 0 ? Math.min(9, (int) (progress * 10)) : -1;
    }
}
