// Stand-in for Minecraft's World (class_1937): maps of positions to block states and block entities, a list of entities, and what was played in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 implements class_4538, class_10225 {
    public static final int BOTTOM_Y = -64;
    public static final int TOP_Y = 320;
    /** Block-change flags as the game defines them. */
    public static final int NOTIFY_NEIGHBORS = 1, NOTIFY_LISTENERS = 2, FORCE_STATE = 16;

    public final class_5819 field_9229 = class_5819.method_43047();
    private final boolean client;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final class_2784 border = new class_2784();
    private final class_7225.class_7874 registries = class_7225.class_7874.EMPTY;
    private final List<Listener> listeners = new ArrayList<>();
    /** Everything played or sent here, in order, for whoever watches the world (tests, the launcher). */
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<WorldEvent> worldEvents = new ArrayList<>();
    public final List<FluidTick> fluidTicks = new ArrayList<>();
    protected long time;

    public record PlayedSound(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {}

    public record WorldEvent(int event, class_2338 pos, int data) {}

    public record FluidTick(class_2338 pos, class_3611 fluid, long dueTime) {}

    /** Told of every block change sent to clients and of every updateListeners call. */
    public interface Listener {
        void blockChanged(class_2338 pos, class_2680 oldState, class_2680 newState, int flags);
    }

    protected class_1937(boolean client) {
        this.client = client;
    }

    @Override
    public boolean method_8608() {
        return client;
    }

    public class_5819 method_8409() {
        return field_9229;
    }

    public class_7225.class_7874 getRegistries() {
        return registries;
    }

    public class_2784 method_8621() {
        return border;
    }

    public boolean method_24794(class_2338 pos) {
        return pos.method_10264() >= BOTTOM_Y && pos.method_10264() < TOP_Y
                && Math.abs(pos.method_10263()) < 30_000_000 && Math.abs(pos.method_10260()) < 30_000_000;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = states.get(pos);
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /**
     * Sets a state. A different block drops the old block entity; a block entity provider gets a new one.
     * Flag 2 tells the listeners; without flag 16 the six neighbours may change their state in answer.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (!method_24794(pos)) {
            return false;
        }
        pos = pos.method_10062();
        class_2680 old = method_8320(pos);
        if (old == state) {
            return false;
        }
        if (state.method_26215()) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        class_2586 blockEntity = blockEntities.get(pos);
        if (blockEntity != null && !state.method_27852(old.method_26204())) {
            blockEntity.markRemoved();
            blockEntities.remove(pos);
            blockEntity = null;
        }
        if (blockEntity != null) {
            blockEntity.setCachedState(state);
        } else if (state.method_26204() instanceof class_2343 provider) {
            addBlockEntity(provider.method_10123(pos, state));
        }
        if ((flags & NOTIFY_LISTENERS) != 0) {
            method_8413(pos, old, state, flags);
        }
        if ((flags & FORCE_STATE) == 0) {
            updateNeighbours(pos, state, flags);
        }
        return true;
    }

    private void addBlockEntity(class_2586 blockEntity) {
        if (blockEntity != null) {
            blockEntity.setWorld(this);
            blockEntities.put(blockEntity.method_11016(), blockEntity);
        }
    }

    /** Each neighbour is asked for its state given the changed one (a shape update) and replaced if it answers another. */
    private void updateNeighbours(class_2338 pos, class_2680 state, int flags) {
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighbourPos = pos.method_10093(direction);
            class_2680 neighbour = method_8320(neighbourPos);
            if (neighbour.method_26215()) {
                continue;
            }
            class_2680 updated = neighbour.getStateForNeighborUpdate(this, this, neighbourPos,
                    direction.getOpposite(), pos, state, field_9229);
            if (updated != neighbour) {
                method_8652(neighbourPos, updated, (flags & ~NOTIFY_NEIGHBORS) | FORCE_STATE);
            }
        }
    }

    /** Removes the block, leaving its fluid (water stays where a waterlogged block was). */
    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, method_8316(pos).getBlockState(), 3 | (move ? 64 : 0));
    }

    /** Breaks the block with the break event 2001; with drop, its item falls at the block's centre. */
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        method_20290(2001, pos, class_2248.method_9507(state));
        if (drop && state.method_26204().method_8389() != class_1802.field_8162) {
            class_243 centre = class_243.method_24953(pos);
            method_8649(new class_1542(this, centre.field_1352, centre.field_1351, centre.field_1350,
                    new class_1799(state.method_26204()), field_9229.method_43058() * 0.2 - 0.1, 0.2, field_9229.method_43058() * 0.2 - 0.1));
        }
        return method_8650(pos, false);
    }

    public List<class_1297> getEntities() {
        return entities;
    }

    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        entities.add(entity);
        return true;
    }

    /** True when no entity (other than except, and dropped items aside) overlaps any box of the shape. */
    public boolean method_8611(class_1297 except, class_265 shape) {
        for (class_1297 entity : entities) {
            if (entity == except || entity.isRemoved() || entity instanceof class_1542) {
                continue;
            }
            class_238 body = entity.getBoundingBox();
            for (class_238 box : shape.getBoxes()) {
                if (box.intersects(body)) {
                    return false;
                }
            }
        }
        return true;
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new PlayedSound(except, pos.method_10062(), sound, category, volume, pitch));
    }

    public void method_20290(int event, class_2338 pos, int data) {
        worldEvents.add(new WorldEvent(event, pos.method_10062(), data));
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Tells the listeners that the block at pos changed (or that its block entity should be resent). */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        for (Listener listener : listeners) {
            listener.blockChanged(pos, oldState, newState, flags);
        }
    }

    /** Sends the other world what stands here now (as chunks are sent on joining), then every block change, with the block entities' chunk data. */
    public void mirrorTo(class_1937 target) {
        states.forEach((pos, state) -> target.method_8652(pos, state, FORCE_STATE));
        blockEntities.keySet().forEach(pos -> sendChunkData(pos, target));
        addListener((pos, oldState, newState, flags) -> {
            target.method_8652(pos, newState, flags | FORCE_STATE);
            sendChunkData(pos, target);
        });
    }

    private void sendChunkData(class_2338 pos, class_1937 target) {
        class_2586 source = method_8321(pos);
        class_2586 copy = target.method_8321(pos);
        if (source != null && copy != null) {
            copy.readNbt(source.method_16887(registries), target.getRegistries());
        }
    }

    @Override
    public void method_64312(class_2338 pos, class_3611 fluid, int delay) {
        fluidTicks.add(new FluidTick(pos.method_10062(), fluid, time + delay));
    }
}
