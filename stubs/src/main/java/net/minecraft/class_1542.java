// Stand-in for Minecraft's ItemEntity (class_1542): a dropped item stack lying or flying in the world.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_1542 extends class_1297 {
    private static final class_2940<class_1799> STACK = class_2945.method_12791(class_1542.class, class_2943.ITEM_STACK);
    public int pickupDelay;
    /** The entity that threw it, when it kept ownership. */
    public class_1297 thrower;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack, double vx, double vy, double vz) {
        super(class_1299.ITEM, world);
        setPosition(x, y, z);
        setVelocity(new class_243(vx, vy, vz));
        setStack(stack);
        method_18382();
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(STACK, class_1799.field_8037);
    }

    @Override
    public void method_5674(class_2940<?> data) {
        super.method_5674(data);
    }

    public class_1799 getStack() {
        return field_6011.method_12789(STACK);
    }

    public void setStack(class_1799 stack) {
        field_6011.method_12778(STACK, stack);
    }

    @Override
    protected void method_5652(class_11372 view) {
        view.method_71468("PickupDelay", Codec.INT, pickupDelay);
        view.method_71468("Item", class_1799.CODEC, getStack());
    }

    @Override
    protected void method_5749(class_11368 view) {
        pickupDelay = view.method_71426("PickupDelay", Codec.INT).orElse(0);
        setStack(view.method_71426("Item", class_1799.CODEC).orElse(class_1799.field_8037));
    }

    /** Items fall at 0.04 blocks per tick squared. */
    @Override
    public double method_7490() {
        return 0.04;
    }

    /** Counts down the pickup delay; while in air it falls by its gravity and flies on, else it rests. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (pickupDelay > 0) {
            pickupDelay--;
        }
        class_2338 at = new class_2338((int) Math.floor(method_23317()), (int) Math.floor(method_23318()), (int) Math.floor(method_23321()));
        if (method_73183().method_8320(at).method_26215()) {
            class_243 v = method_18798();
            setVelocity(new class_243(v.field_1352, v.field_1351 - method_7490(), v.field_1350));
            method_5784(method_18798());
        } else {
            setVelocity(new class_243(0, 0, 0));
        }
    }

    /** Takes the other item's stack into this one when they are the same item and fit together. */
    public void method_6972(class_1542 other) {
        class_1799 mine = getStack();
        class_1799 theirs = other.getStack();
        if (other == this || !class_1799.method_31577(mine, theirs)
                || mine.method_7947() + theirs.method_7947() > mine.method_7914()) {
            return;
        }
        class_1799 merged = mine.method_7972();
        merged.method_7933(theirs.method_7947());
        setStack(merged);
        other.setStack(class_1799.field_8037);
        other.discard();
    }

    public void method_6988() {
        pickupDelay = 10;
    }
}
