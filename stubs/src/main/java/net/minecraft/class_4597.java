// Stand-in for Minecraft's VertexConsumerProvider (class_4597): hands out a consumer per render layer.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface class_4597 {
    class_4588 method_73477(class_1921 layer);

    /** Buffers every layer's vertices in a recorder, in the order the layers were first asked for. */
    class class_4598 implements class_4597 {
        public final Map<class_1921, VertexRecorder> buffers = new LinkedHashMap<>();

        @Override
        public VertexRecorder method_73477(class_1921 layer) {
            return buffers.computeIfAbsent(layer, l -> new VertexRecorder());
        }

        public List<VertexRecorder.Vertex> allVertices() {
            List<VertexRecorder.Vertex> all = new ArrayList<>();
            buffers.values().forEach(r -> all.addAll(r.vertices));
            return all;
        }
    }
}
