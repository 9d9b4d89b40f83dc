// Stand-in for Minecraft's BlockModelPart (class_10889): a model part's quads, by cull face.
package net.minecraft;

import java.util.List;
import java.util.Map;

public record class_10889(Map<class_2350, List<class_777>> culled, List<class_777> unculled) {
    /** The quads culled against {@code face}, or the unculled ones for null. */
    public List<class_777> method_68509(class_2350 face) {
        return face == null ? unculled : culled.getOrDefault(face, List.of());
    }
}
