/*
 * Keeps a shared static queue of block-entity resend requests and drains it at the end of every
 * server tick once register has run. resendLater queues an entry with a countdown. flush counts it
 * down and, at zero, removes it and sends the block entity's update packet to the player. No
 * packet is sent if the player has disconnected or no block entity remains.
 */
package com.calnevan.block;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Resends a position's block entity to a player a few ticks after it was queued.
 */
public final class BlockEntitySync {
    private static final int DELAY_TICKS = 2;

    private BlockEntitySync() {}

    private record Pending(class_3218 world, class_2338 pos, class_3222 player, int ticksLeft) {
        Pending tick() {
            return new Pending(world, pos, player, ticksLeft - 1);
        }
    }

    private static final List<Pending> PENDING = new ArrayList<>();

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> flush());
    }

    /**
     * Resend the block entity at {@code pos} to {@code player} once {@link #DELAY_TICKS} ticks have
     * passed.
     */
    public static void resendLater(class_3218 world, class_2338 pos, class_3222 player) {
        // The position is copied to an immutable one, so a mutable position reused by the caller
        // cannot move the queued entry.
        PENDING.add(new Pending(world, pos.method_10062(), player, DELAY_TICKS));
    }

    private static void flush() {
        Iterator<Pending> iterator = PENDING.iterator();
        while (iterator.hasNext()) {
            Pending pending = iterator.next();
            // With DELAY_TICKS of 2, an entry goes from 2 to 1 to 0 over two flushes and is sent
            // on the third.
            if (pending.ticksLeft() > 0) {
                PENDING.set(PENDING.indexOf(pending), pending.tick());
                continue;
            }
            iterator.remove();
            if (pending.player().method_14239()) {
                continue;
            }
            class_2586 blockEntity = pending.world().method_8321(pending.pos());
            if (blockEntity == null) {
                continue;
            }
            class_2596<?> packet = blockEntity.method_38235();
            if (packet != null) {
                pending.player().field_13987.method_14364(packet);
            }
        }
    }
}
