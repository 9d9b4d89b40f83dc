// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the server with a connection and a permission level.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987;
    private final MinecraftServer server;
    private int permissionLevel;
    private boolean disconnected;
    private final Set<class_1324> changedAttributes = new LinkedHashSet<>();

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
        this.field_13987 = new class_3244(this);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public class_3218 getServerWorld() {
        return (class_3218) method_73183();
    }

    public boolean method_14239() {
        return disconnected;
    }

    public void setDisconnected(boolean disconnected) {
        this.disconnected = disconnected;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public class_2168 getCommandSource() {
        return new class_2168(server, this, permissionLevel);
    }

    @Override
    protected void onAttributeUpdated(class_1324 instance) {
        super.onAttributeUpdated(instance);
        changedAttributes.add(instance);
    }

    /** Ticks, closes the open screen once it can no longer be used, then sends the attributes changed since the last tick to the client. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (currentScreenHandler != null && !currentScreenHandler.method_7597(this)) {
            closeHandledScreen();
        }
        if (!changedAttributes.isEmpty()) {
            List<AttributesPacket.Entry> entries = new ArrayList<>();
            for (class_1324 instance : changedAttributes) {
                entries.add(new AttributesPacket.Entry(instance.getAttribute(), instance.getBaseValue(), List.copyOf(instance.method_6195())));
            }
            changedAttributes.clear();
            field_13987.method_14364(new AttributesPacket(entries));
        }
    }

    /** Carries changed attributes (base value and modifiers) to the client's copy of the player. */
    public record AttributesPacket(List<Entry> entries) implements class_2596<class_2602> {
        public record Entry(class_6880<class_1320> attribute, double baseValue, List<class_1322> modifiers) {}

        public void applyTo(class_1309 entity) {
            for (Entry entry : entries) {
                class_1324 instance = entity.method_5996(entry.attribute());
                if (instance != null) {
                    instance.copyFrom(entry.baseValue(), entry.modifiers());
                }
            }
        }
    }

    @Override
    protected void onScreenOpened(class_1703 handler, class_2561 title) {
        field_13987.openScreen(handler, title);
    }

    /**
     * The server side of breaking a block: listeners of PlayerBlockBreakEvents.BEFORE may cancel,
     * else the block is broken, dropping its item when the player is not creative and can harvest it.
     */
    public boolean breakBlock(class_2338 pos) {
        class_3218 world = getServerWorld();
        class_2680 state = world.method_8320(pos);
        if (state.method_26215() || !PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, this, pos, state,
                world.method_8321(pos))) {
            return false;
        }
        return world.method_8651(pos, !method_68878() && method_7305(state), this);
    }
}
