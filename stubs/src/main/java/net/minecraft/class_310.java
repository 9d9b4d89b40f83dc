// Stand-in for Minecraft's MinecraftClient (class_310): the client's world, player, crosshair
// target, screen, renderers and particles, with a settable instance.
package net.minecraft;

import java.io.InputStream;
import java.util.Optional;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;

public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public class_636 field_1761;
    public class_239 field_1765;
    public final class_702 field_1713 = new class_702();
    public class_437 currentScreen;
    /** The scaled window size screens are laid out in. */
    public int windowWidth = 427, windowHeight = 240;
    public final class_327 textRenderer = new class_327();
    /** The F3+H option: tooltips show item ids. */
    public boolean advancedTooltips;
    private final class_324 blockColors = new class_324();
    private final class_776 blockRenderManager = new class_776(blockColors);
    public final class_4184 camera = new class_4184();
    public final class_757 gameRenderer = new class_757(this);
    public final class_761 worldRenderer = new class_761(this);
    /** Client resources: whatever the classpath holds under assets/. */
    public final class_3300 resourceManager = id -> Optional.ofNullable(class_310.class.getClassLoader()
            .getResourceAsStream("assets/" + id.method_12836() + "/" + id.getPath()));

    /** The newest client is the instance, as the game has one. */
    public class_310() {
        instance = this;
        blockColors.register((state, world, pos, tint) -> 0x91BD59, class_2246.SHORT_GRASS);
        // Starting, the client loads its resources, which runs the reload listeners too.
        reloadResources();
    }

    public static class_310 method_1551() {
        return instance;
    }

    public static void setInstance(class_310 client) {
        instance = client;
    }

    /** Enters a world as the given player: the world renderer, interaction manager and camera follow. */
    public void joinWorld(class_638 world, class_746 player) {
        field_1687 = world;
        field_1724 = player;
        field_1761 = new class_636(this);
        worldRenderer.setWorld(world);
        camera.update(player);
        if (!world.getEntities().contains(player)) world.method_8649(player);
    }

    public void method_1507(class_437 screen) {
        currentScreen = screen;
        if (screen != null) screen.init(this, windowWidth, windowHeight);
    }

    public class_776 method_1541() {
        return blockRenderManager;
    }

    public class_324 method_1505() {
        return blockColors;
    }

    /** Aims along the player's look: the first block outline within reach, else a miss. */
    public void updateCrosshairTarget() {
        class_243 eye = field_1724.method_33571();
        class_243 reach = field_1724.method_5828(1.0f).method_1021(field_1724.method_55754());
        field_1765 = field_1687.method_17742(new class_3959(eye, eye.method_1019(reach),
                class_3959.class_3960.field_17559, class_3959.class_242.field_1348, field_1724));
    }

    /** Reloads client resources: models and sprites are rebuilt on demand, then the mods' listeners run. */
    public void reloadResources() {
        blockRenderManager.reload();
        ResourceManagerHelper.get(class_3264.field_14188).reload(resourceManager);
    }

    /** Read-only access to the client's resources, by full id. */
    public Optional<InputStream> openResource(class_2960 id) {
        return resourceManager.open(id);
    }
}
