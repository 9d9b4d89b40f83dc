package com.calnevan.item;

import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;

/** Opens the guide on use. The opening is client-side, via {@link #clientOpener}. */
public class GuideItem extends class_1792 {

    /** Filled in on the client to open the screen; no-op otherwise. */
    public static Consumer<class_1657> clientOpener = player -> { };

    public GuideItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        // Both sides return the same result. Only the client calls the opener, which does nothing
        // until it is replaced.
        if (world.method_8608()) {
            clientOpener.accept(player);
        }
        return class_1269.field_5812;
    }
}
