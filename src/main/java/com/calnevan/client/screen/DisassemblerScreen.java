/*
 * Client-side disassembler GUI that passes its handler, player inventory, title and disassembler
 * background texture to MachineScreen; all sizing and drawing is inherited from that superclass.
 */
package com.calnevan.client.screen;

import com.calnevan.CalneVan;
import com.calnevan.screen.DisassemblerScreenHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;

/** GUI for the Disassembler. */
@Environment(EnvType.CLIENT)
public class DisassemblerScreen extends MachineScreen<DisassemblerScreenHandler> {

    public DisassemblerScreen(DisassemblerScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title, CalneVan.id("textures/gui/container/disassembler.png"));
    }
}
