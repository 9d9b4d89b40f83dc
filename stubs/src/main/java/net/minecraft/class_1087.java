// Stand-in for Minecraft's block state model (class_1087): its parts and its particle sprite.
package net.minecraft;

import java.util.List;

public record class_1087(List<class_10889> parts, class_1058 particle) {
    public List<class_10889> method_68512(class_5819 random) {
        return parts;
    }

    public class_1058 method_68511() {
        return particle;
    }
}
