// Stand-in for Minecraft's WorldRenderer (class_761): per frame, the block outline under the
// crosshair and the crack overlays of blocks being broken; block entities drawn on request.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;

public class class_761 {
    private final class_310 field_4088;
    private class_638 field_4085;
    /** The block each entity is breaking and its crack stage 0..9. */
    private final Map<class_1297, BreakingInfo> breakingInfos = new LinkedHashMap<>();
    private final Map<class_2591<?>, class_827<?, ?>> blockEntityRenderers = new HashMap<>();
    /** The accessibility option that draws outlines in high contrast. */
    public boolean highContrastOutline;

    public record BreakingInfo(class_2338 pos, int stage) {}

    /** What one frame drew: its render state and the buffers of every layer. */
    public record Frame(class_11658 state, class_4597.class_4598 buffers) {}

    public class_761(class_310 client) {
        this.field_4088 = client;
    }

    public void setWorld(class_638 world) {
        field_4085 = world;
        breakingInfos.clear();
        blockEntityRenderers.clear();
    }

    /** A stage outside 0..9 ends that entity's breaking. */
    public void setBlockBreakingInfo(class_1297 breaker, class_2338 pos, int stage) {
        if (stage < 0 || stage > 9) breakingInfos.remove(breaker);
        else breakingInfos.put(breaker, new BreakingInfo(pos.method_10062(), stage));
    }

    /** Packed light (block << 4 | sky << 20): full sky light unless a block stands above; blocks give no light here. */
    public static int method_23794(class_1920 world, class_2338 pos) {
        int sky = 15;
        for (int y = pos.method_10264() + 1; y < class_1937.TOP_Y; y++) {
            if (!world.method_8320(new class_2338(pos.method_10263(), y, pos.method_10260())).method_26215()) {
                sky = 0;
                break;
            }
        }
        return sky << 20;
    }

    public Frame renderFrame() {
        class_11658 state = new class_11658();
        class_4184 camera = field_4088.camera;
        if (field_4088.field_1724 != null) camera.update(field_4088.field_1724);
        state.cameraRenderState.pos = camera.getPos();
        method_74923(camera, state);
        class_4597.class_4598 buffers = new class_4597.class_4598();
        method_62206(new class_4587(), buffers, state);
        return new Frame(state, buffers);
    }

    /** The outline of the block under the crosshair, if a block is aimed at. */
    public void method_74923(class_4184 camera, class_11658 renderStates) {
        renderStates.field_63083 = null;
        if (field_4085 == null || !(field_4088.field_1765 instanceof class_3965 hit)
                || hit.method_17783() != class_239.class_240.field_1332) {
            return;
        }
        class_2338 pos = hit.method_17777();
        class_2680 state = field_4085.method_8320(pos);
        if (state.method_26215() || !field_4085.method_8621().method_11952(pos)) return;
        class_265 shape = state.getOutlineShape(field_4085, pos, class_3726.of(camera.focusedEntity()));
        renderStates.field_63083 = new class_12074(pos, false, highContrastOutline, shape);
    }

    /** Cracks over every block being broken, through the block model and the crack layer of its stage. */
    public void method_62206(class_4587 matrices, class_4597.class_4598 immediate, class_11658 renderStates) {
        class_243 camera = renderStates.cameraRenderState.pos;
        for (BreakingInfo info : breakingInfos.values()) {
            class_2680 state = field_4085.method_8320(info.pos());
            if (state.method_26215()) continue;
            matrices.method_22903();
            matrices.method_46416((float) (info.pos().method_10263() - camera.field_1352),
                    (float) (info.pos().method_10264() - camera.field_1351), (float) (info.pos().method_10260() - camera.field_1350));
            class_4588 cracks = new class_4583(immediate.method_73477(class_1088.field_21772.get(info.stage())), matrices.method_23760(), 1.0f);
            field_4088.method_1541().method_23071(state, info.pos(), new class_12073(field_4085, info.stage()), matrices, cracks);
            matrices.method_22909();
        }
    }

    /** Draws one block entity with the renderer registered for its type; false when it has none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean renderBlockEntity(class_2586 blockEntity, class_4587 matrices, class_11659 queue, float tickDelta) {
        class_827 renderer = blockEntityRenderers.computeIfAbsent(blockEntity.getType(), type -> {
            class_5614 factory = BlockEntityRendererRegistry.get((class_2591) type);
            return factory == null ? null : factory.create(new class_5614.class_5615(field_4088.method_1541()));
        });
        if (renderer == null) return false;
        class_12075 cameraState = new class_12075();
        cameraState.pos = field_4088.camera.getPos();
        class_11954 state = renderer.method_74335();
        renderer.method_74331(blockEntity, state, tickDelta, cameraState.pos, null);
        renderer.method_3569(state, matrices, queue, cameraState);
        return true;
    }
}
