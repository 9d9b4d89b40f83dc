package com.calnevan.block;

import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

/**
 * Which block states can be carved into bits.
 */
public final class ChiselRules {
    private ChiselRules() {}

    public static boolean canChisel(class_1922 world, class_2338 pos, class_2680 state) {
        // An already chiselled block can always be carved further.
        if (state.method_27852(ModBlocks.CHISELED_BLOCK)) {
            return true;
        }
        // Air has nothing to carve. States with a block entity are refused because the grid keeps
        // only block states and their data would be lost.
        if (state.method_26215() || state.method_31709()) {
            return false;
        }
        // Blocks without an item form cannot be carved.
        if (state.method_26204().method_8389() == class_1802.field_8162) {
            return false;
        }
        // Only blocks whose collision shape is a full cube.
        return class_2248.method_9614(state.method_26220(world, pos));
    }
}
