// Stand-in for Minecraft's ServerWorld (class_3218): the server's world; its tick runs due fluid ticks and the entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    /** Fluid ticks that came due, in the order they ran. */
    public final List<FluidTick> ranFluidTicks = new ArrayList<>();

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public List<class_3222> getPlayers() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : getEntities()) {
            if (entity instanceof class_3222 player && !player.isRemoved()) {
                players.add(player);
            }
        }
        return players;
    }

    /** One game tick: time advances, due fluid ticks run (the fluid is still there), entities tick and the removed leave. */
    public void tick() {
        time++;
        List<FluidTick> due = fluidTicks.stream().filter(t -> t.dueTime() <= time).toList();
        fluidTicks.removeAll(due);
        for (FluidTick tick : due) {
            if (method_8316(tick.pos()).method_39360(tick.fluid())) {
                ranFluidTicks.add(tick);
            }
        }
        for (class_1297 entity : List.copyOf(getEntities())) {
            if (!entity.isRemoved()) {
                entity.method_5773();
            }
        }
        getEntities().removeIf(class_1297::isRemoved);
    }
}
