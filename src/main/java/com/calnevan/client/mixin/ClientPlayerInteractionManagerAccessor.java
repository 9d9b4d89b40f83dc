/*
 * Mixin accessor for the interaction manager's field_3714, the current breaking position. Other
 * mixins use it to reset that position and to compare it with a block when drawing cracks.
 */
package com.calnevan.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads and resets the manager's current breaking position. */
@Environment(EnvType.CLIENT)
@Mixin(class_636.class)
public interface ClientPlayerInteractionManagerAccessor {
    @Accessor("field_3714")
    class_2338 calnevan$getCurrentBreakingPos();

    @Accessor("field_3714")
    void calnevan$setCurrentBreakingPos(class_2338 pos);
}
