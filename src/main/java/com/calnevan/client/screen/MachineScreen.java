package com.calnevan.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

/**
 * Shared layout for the mod's machine GUIs: a 176x166 panel drawn from a given background texture.
 */
@Environment(EnvType.CLIENT)
public abstract class MachineScreen<T extends class_1703> extends class_465<T> {

    /** Background texture, sampled from a 256x256 sheet. */
    private final class_2960 texture;

    protected MachineScreen(T handler, class_1661 inventory, class_2561 title, class_2960 texture) {
        super(handler, inventory, title);
        this.texture = texture;
        // Panel size must match the region of the texture drawn as the background.
        this.field_2792 = 176;
        this.field_2779 = 166;
    }

    @Override
    protected void method_25426() {
        // Label positions are set after super so these are the values in effect.
        super.method_25426();
        // Title and player-inventory label positions
        this.field_25268 = 5;
        // With a 166-pixel panel this puts the inventory label at 72.
        this.field_25270 = this.field_2779 - 94;
    }

    @Override
    protected void method_2389(class_332 context, float deltaTicks, int mouseX, int mouseY) {
        // Draws the panel-sized top-left region of the 256x256 sheet at the screen's left and top.
        context.method_25290(class_10799.field_56883, texture, this.field_2776, this.field_2800, 0, 0, this.field_2792, this.field_2779, 256, 256);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        super.method_25394(context, mouseX, mouseY, deltaTicks);
        // Runs after super's render so it draws over everything super drew.
        this.method_2380(context, mouseX, mouseY);
    }
}
