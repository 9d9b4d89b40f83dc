package com.calnevan.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1542;

/** Carries a dropper's size onto the item entity it dropped. */
public final class DropScale {

    private DropScale() {}

    /** An entity's carried drop scale (1 when the entity cannot carry one). */
    public static float of(class_1297 entity) {
        // Anything that does not implement Holder reads as scale 1, so callers need no type check.
        return entity instanceof Holder holder ? holder.calnevan$getDropScale() : 1.0F;
    }

    /** Carry {@code dropperSize} onto the item. */
    public static void set(class_1542 item, double dropperSize) {
        ((Holder) item).calnevan$setDropScale((float) dropperSize);
    }

    /**
     * set casts without checking, so any item passed to it must implement this or a
     * ClassCastException follows.
     */
    public interface Holder {
        float calnevan$getDropScale();

        void calnevan$setDropScale(float scale);
    }
}
