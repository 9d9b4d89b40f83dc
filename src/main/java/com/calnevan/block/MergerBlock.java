/*
 * A machine block that opens a MergerScreenHandler, titled from the container.calnevan.merger
 * translation key; MachineBlock handles the click and opening the screen.
 */
package com.calnevan.block;

import com.mojang.serialization.MapCodec;
import com.calnevan.screen.MergerScreenHandler;

import net.minecraft.class_2561;
import net.minecraft.class_4970;

/**
 * The machine block that opens the merger screen.
 */
public class MergerBlock extends MachineBlock {
    /**
     * MachineBlock hands out this codec through machineCodec, so the block serialises as a
     * MergerBlock.
     */
    public static final MapCodec<MergerBlock> CODEC = method_54094(MergerBlock::new);
    private static final class_2561 TITLE = class_2561.method_43471("container.calnevan.merger");

    public MergerBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected ScreenHandlerFactory factory() {
        return MergerScreenHandler::new;
    }

    @Override
    protected class_2561 title() {
        return TITLE;
    }

    @Override
    protected MapCodec<? extends MachineBlock> machineCodec() {
        return CODEC;
    }
}
