/*
 * Client-side merger GUI that passes its handler, player inventory, title and merger background
 * texture to MachineScreen, which supplies all layout and drawing.
 */
package com.calnevan.client.screen;

import com.calnevan.CalneVan;
import com.calnevan.screen.MergerScreenHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;

/** GUI for the Merger. */
@Environment(EnvType.CLIENT)
public class MergerScreen extends MachineScreen<MergerScreenHandler> {

    public MergerScreen(MergerScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title, CalneVan.id("textures/gui/container/merger.png"));
    }
}
