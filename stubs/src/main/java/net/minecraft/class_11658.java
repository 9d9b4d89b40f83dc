// Stand-in for Minecraft's WorldRenderState (class_11658): what one frame of the world draws.
package net.minecraft;

public class class_11658 {
    public final class_12075 cameraRenderState = new class_12075();
    public class_12074 field_63083;
}
