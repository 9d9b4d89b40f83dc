// Stand-in for Minecraft's ModelBaker (class_1088): the ten crack-stage layers of block breaking.
package net.minecraft;

import java.util.List;
import java.util.stream.IntStream;

public final class class_1088 {
    public static final List<class_1921> field_21772 = IntStream.range(0, 10)
            .mapToObj(i -> new class_1921("crumbling", class_2960.method_60655("minecraft", "textures/block/destroy_stage_" + i + ".png")))
            .toList();

    private class_1088() {}
}
