// Stand-in for Minecraft's BlockRenderManager (class_776): a plain block model per state (one
// quad per face, all six faces showing the block's texture) over a sprite atlas it lays out itself.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_776 {
    /** The atlas is 64 x 64 cells of one 16-pixel sprite each, filled in order of first use. */
    private static final int CELLS = 64;

    private final class_324 colors;
    private final Map<class_2960, class_1058> atlas = new HashMap<>();
    private final Map<class_2680, class_1087> models = new HashMap<>();

    public class_776(class_324 colors) {
        this.colors = colors;
    }

    public class_1058 sprite(class_2960 id) {
        return atlas.computeIfAbsent(id, key -> {
            int cell = atlas.size();
            float u = (cell % CELLS) / (float) CELLS, v = (cell / CELLS) / (float) CELLS;
            return new class_1058(key, u, u + 1f / CELLS, v, v + 1f / CELLS);
        });
    }

    public class_1087 method_3349(class_2680 state) {
        return models.computeIfAbsent(state, this::bake);
    }

    private class_1087 bake(class_2680 state) {
        if (state.method_26215()) {
            return new class_1087(List.of(), sprite(class_2960.method_60655("minecraft", "missingno")));
        }
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        class_1058 texture = sprite(class_2960.method_60655(id.method_12836(), "block/" + id.getPath()));
        int tint = colors.isTinted(state.method_26204()) ? 0 : -1;
        Map<class_2350, List<class_777>> faces = new EnumMap<>(class_2350.class);
        for (class_2350 face : class_2350.values()) faces.put(face, List.of(new class_777(face, tint, texture)));
        return new class_1087(List.of(new class_10889(faces, List.of())), texture);
    }

    /** Forgets every model and sprite, as a resource reload does. */
    public void reload() {
        atlas.clear();
        models.clear();
    }

    /** Draws the block's model faces as a unit cube at the matrices' origin (used for crack overlays). */
    public void method_23071(class_2680 state, class_2338 pos, class_1920 world, class_4587 matrices, class_4588 consumer) {
        class_4587.class_4665 entry = matrices.method_23760();
        int light = class_761.method_23794(world, pos);
        for (class_10889 part : method_3349(state).method_68512(null)) {
            for (class_2350 face : class_2350.values()) {
                for (class_777 quad : part.method_68509(face)) emitUnitFace(entry, consumer, quad, light);
            }
        }
    }

    /** Corner order per face, counter-clockwise seen from outside; each corner is x, y, z bits. */
    private static int[] corners(class_2350 face) {
        return switch (face) {
            case field_11033 -> new int[]{0b000, 0b100, 0b101, 0b001};
            case field_11036 -> new int[]{0b011, 0b111, 0b110, 0b010};
            case field_11043 -> new int[]{0b100, 0b000, 0b010, 0b110};
            case field_11035 -> new int[]{0b001, 0b101, 0b111, 0b011};
            case field_11039 -> new int[]{0b000, 0b001, 0b011, 0b010};
            case field_11034 -> new int[]{0b101, 0b100, 0b110, 0b111};
        };
    }

    private static void emitUnitFace(class_4587.class_4665 entry, class_4588 consumer, class_777 quad, int light) {
        int[] corners = corners(quad.face());
        float[][] uv = {{0, 1}, {1, 1}, {1, 0}, {0, 0}};
        for (int i = 0; i < 4; i++) {
            int c = corners[i];
            consumer.method_56824(entry, c >> 2 & 1, c >> 1 & 1, c & 1).method_39415(-1)
                    .method_22913(quad.comp_3724().method_4580(uv[i][0]), quad.comp_3724().method_4570(uv[i][1]))
                    .method_22922(class_4608.field_21444).method_60803(light)
                    .method_60831(entry, quad.face().method_10148(), quad.face().method_10164(), quad.face().method_10165());
        }
    }
}
