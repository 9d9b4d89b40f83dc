/*
 * A machine block that opens a DisassemblerScreenHandler, titled from the
 * container.calnevan.disassembler translation key; MachineBlock handles the click and opening the
 * screen.
 */
package com.calnevan.block;

import com.mojang.serialization.MapCodec;
import com.calnevan.screen.DisassemblerScreenHandler;

import net.minecraft.class_2561;
import net.minecraft.class_4970;

/**
 * The machine block that opens the disassembler screen.
 */
public class DisassemblerBlock extends MachineBlock {
    /**
     * MachineBlock hands out this codec through machineCodec, so the block serialises as a
     * DisassemblerBlock.
     */
    public static final MapCodec<DisassemblerBlock> CODEC = method_54094(DisassemblerBlock::new);
    private static final class_2561 TITLE = class_2561.method_43471("container.calnevan.disassembler");

    public DisassemblerBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected ScreenHandlerFactory factory() {
        return DisassemblerScreenHandler::new;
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
