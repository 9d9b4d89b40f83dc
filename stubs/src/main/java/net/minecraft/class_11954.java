// Stand-in for Minecraft's BlockEntityRenderState (class_11954): what one frame draws of a block entity.
package net.minecraft;

public class class_11954 {
    public class_2338 field_62673 = new class_2338(0, 0, 0);
    public class_2680 blockState;
    public class_11683.class_11792 crumblingOverlay;
}
