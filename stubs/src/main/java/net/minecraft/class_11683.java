// Stand-in for Minecraft's ModelCommandRenderer (class_11683): only its crumbling overlay command.
package net.minecraft;

public final class class_11683 {
    private class_11683() {}

    /** A block entity being broken: its crack stage (0..9) and the pose the cracks are drawn in. */
    public record class_11792(int stage, class_4587.class_4665 pose) {}
}
