// Stand-in for Minecraft's RenderLayers (class_12249): the render layers the mod draws with.
package net.minecraft;

public final class class_12249 {
    private static final class_1921 SOLID_BLOCKS = new class_1921("entity_cutout", class_2960.method_60655("minecraft", "textures/atlas/blocks.png"));

    private class_12249() {}

    public static class_1921 method_75972() {
        return SOLID_BLOCKS;
    }
}
