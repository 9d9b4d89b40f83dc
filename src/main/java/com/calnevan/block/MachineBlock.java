/*
 * The base for blocks that open a screen when right-clicked. The click handler asks the block
 * state for its screen factory. That factory wraps the subclass's ScreenHandlerFactory together
 * with the subclass's title and a context bound to this world and position.
 */
package com.calnevan.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3914;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_747;

/**
 * A block that opens its machine's screen when right-clicked. Subclasses supply the screen
 * handler, the title and the codec.
 */
public abstract class MachineBlock extends class_2248 {
    protected MachineBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @FunctionalInterface
    protected interface ScreenHandlerFactory {
        class_1703 create(int syncId, class_1661 inventory, class_3914 context);
    }

    protected abstract ScreenHandlerFactory factory();

    protected abstract class_2561 title();

    protected abstract MapCodec<? extends MachineBlock> machineCodec();

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return machineCodec();
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // The screen opens only on the server; the client also returns success, so the click is
        // consumed without opening anything locally.
        if (!world.method_8608()) {
            player.method_17355(state.method_26196(world, pos));
        }
        return class_1269.field_5812;
    }

    @Override
    protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) {
        // The context ties each created handler to this block's world and position.
        class_3914 context = class_3914.method_17392(world, pos);
        return new class_747(
                (syncId, inventory, player) -> factory().create(syncId, inventory, context), title());
    }
}
