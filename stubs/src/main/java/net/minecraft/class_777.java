// Stand-in for Minecraft's BakedQuad (class_777): one model face with its sprite and tint index.
package net.minecraft;

public record class_777(class_2350 face, int comp_3722, class_1058 comp_3724) {
    public boolean method_3360() {
        return comp_3722 != -1;
    }
}
