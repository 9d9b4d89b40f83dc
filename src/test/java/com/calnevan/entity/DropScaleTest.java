/*
 * Checks that an item dropped by a resized player takes that size as its drop scale, which scales
 * both measured dimensions, is written under a save key, comes back on load and keeps it from
 * merging with an unscaled item. The second test shows the reverse: an unscaled item writes no
 * key, loading data without the key resets a scale to 1, and items of equal scale merge. Each test
 * instance gets its own game through the field `g`.
 */
package com.calnevan.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import org.junit.jupiter.api.Test;

class DropScaleTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts its own game and none
     * shares entities with another.
     */
    final Launcher.Game g = Launcher.startGame();

    /**
     * A fresh unscaled item entity at the origin holding one item, used both as a size reference
     * and as a merge partner.
     */
    class_1542 ingot() {
        return new class_1542(g.world(), 0, 0, 0, new class_1799(class_1802.field_8620), 0, 0, 0);
    }

    /**
     * Writes the entity's data into a new compound through `writeData` and returns that compound,
     * so tests can inspect keys and feed it back into `readData`.
     */
    static class_2487 saved(class_1542 item) {
        class_2487 nbt = new class_2487();
        item.writeData(new class_11372(nbt));
        return nbt;
    }

    @Test
    void sizedPlayerDropsScaledItems() {
        g.run("size 0.5");
        class_1542 item = g.player().method_67517(new class_1799(class_1802.field_8620), false, true);
        assertTrue(g.world().getEntities().contains(item));
        assertEquals(0.5F, DropScale.of(item));
        class_1542 plain = ingot();
        // The unscaled ingot is the reference: at size 0.5 each measured value must be exactly
        // half of it, within a float or double tolerance.
        assertEquals(plain.method_17681() * 0.5F, item.method_17681(), 1e-6);
        assertEquals(plain.method_7490() * 0.5, item.method_7490(), 1e-9);
        class_2487 nbt = saved(item);
        assertEquals(0.5F, nbt.get("calnevan:drop_scale"));
        class_1542 loaded = ingot();
        loaded.readData(new class_11368(nbt));
        assertEquals(0.5F, DropScale.of(loaded));
        assertEquals(item.method_17681(), loaded.method_17681());
        // The scales differ (1 against 0.5), so the merge moves nothing: `plain` keeps its single
        // item and the scaled entity stays in the world.
        plain.method_6972(item);
        assertEquals(1, plain.getStack().method_7947());
        assertFalse(item.isRemoved());
    }

    @Test
    void unscaledItemsSaveNoScaleAndMergeWithLikeSizes() {
        class_1542 a = ingot(), b = ingot();
        class_2487 nbt = saved(a);
        assertFalse(nbt.contains("calnevan:drop_scale"));
        // `b` gets scale 2 before reading, so the next line proves that loading data without the
        // key resets the scale to 1 instead of keeping the old one.
        DropScale.set(b, 2);
        b.readData(new class_11368(nbt));
        assertEquals(1F, DropScale.of(b));
        assertEquals(a.method_17681(), b.method_17681());
        // With equal scales the merge goes through: `a` takes `b`'s one item to reach 2 and `b` is
        // removed.
        a.method_6972(b);
        assertEquals(2, a.getStack().method_7947());
        assertTrue(b.isRemoved());
    }
}
