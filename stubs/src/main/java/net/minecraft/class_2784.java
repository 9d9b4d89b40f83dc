// Stand-in for Minecraft's WorldBorder (class_2784): a square of settable size centred on x = z = 0.
package net.minecraft;

public class class_2784 {
    private double size = 5.9999968E7;

    public void setSize(double size) {
        this.size = size;
    }

    /** Whether the block's column lies wholly inside the border. */
    public boolean method_11952(class_2338 pos) {
        double half = size / 2.0;
        return pos.method_10263() >= -half && pos.method_10263() + 1 <= half
                && pos.method_10260() >= -half && pos.method_10260() + 1 <= half;
    }
}
