// Stand-in for Minecraft's CameraRenderState (class_12075): where the camera is this frame.
package net.minecraft;

public class class_12075 {
    public class_243 pos = new class_243(0, 0, 0);
}
