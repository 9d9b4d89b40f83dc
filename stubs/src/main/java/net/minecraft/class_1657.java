// Stand-in for Minecraft's PlayerEntity (class_1657): a named living entity with an inventory, game mode and open screen.
package net.minecraft;

import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private class_1799 offHand = class_1799.field_8037;
    /** The screen handler this player has open, or null. */
    public class_1703 currentScreenHandler;
    private int nextSyncId;
    private boolean creative;
    private boolean spectator;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
    }

    /** Players hit for 1 and walk at 0.1. */
    @Override
    protected double baseValue(class_6880<class_1320> attribute) {
        return attribute == class_5134.field_23721 ? 1.0
                : attribute == class_5134.field_23719 ? 0.1 : super.baseValue(attribute);
    }

    public String getNameString() {
        return name;
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43470(name);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1799 getStackInHand(class_1268 hand) {
        return hand == class_1268.MAIN_HAND ? inventory.getMainHandStack() : offHand;
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.MAIN_HAND) {
            inventory.method_5447(inventory.selectedSlot, stack);
        } else {
            offHand = stack;
        }
    }

    public boolean method_68878() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    @Override
    public boolean method_7325() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    /** Blocks that need a tool are harvested only with a suitable tool in the main hand. */
    public boolean method_7305(class_2680 state) {
        return !state.method_29291() || inventory.getMainHandStack().method_7909().isSuitableFor(state);
    }

    /** The main-hand item's speed on this block (1 for a hand or an unsuited item). */
    public float getBlockBreakingSpeed(class_2680 state) {
        return inventory.getMainHandStack().method_7909().getMiningSpeed(state);
    }

    public double method_55754() {
        return method_45325(class_5134.field_47758);
    }

    /** The air acceleration: a fifth of the movement speed. */
    public float method_49484() {
        return (float) (method_45325(class_5134.field_23719) / 5.0);
    }

    @Override
    public void method_5784(class_243 movement) {
        super.method_5784(method_18796(movement));
    }

    /** A sneaking player does not walk off the block it stands on: such a move keeps only its vertical part. */
    protected class_243 method_18796(class_243 movement) {
        if (!sneaking || movement.field_1351 > 0) {
            return movement;
        }
        class_2338 below = new class_2338((int) Math.floor(method_23317() + movement.field_1352),
                (int) Math.floor(method_23318() - 0.5), (int) Math.floor(method_23321() + movement.field_1350));
        return method_73183().method_8320(below).method_26215() ? new class_243(0, movement.field_1351, 0) : movement;
    }

    /** Creates the factory's handler and makes it the open screen. */
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) {
            return OptionalInt.empty();
        }
        closeHandledScreen();
        nextSyncId = nextSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(nextSyncId, inventory, this);
        if (handler == null) {
            return OptionalInt.empty();
        }
        currentScreenHandler = handler;
        onScreenOpened(handler, factory.method_5476());
        return OptionalInt.of(nextSyncId);
    }

    protected void onScreenOpened(class_1703 handler, class_2561 title) {
    }

    public void closeHandledScreen() {
        if (currentScreenHandler != null) {
            class_1703 closing = currentScreenHandler;
            currentScreenHandler = null;
            closing.method_7595(this);
        }
    }

    /** Uses the hand on a block: the block's own use first, then the held item's use on it. */
    public class_1269 interactBlock(class_1268 hand, class_3965 hit) {
        class_1937 world = method_73183();
        class_1269 result = world.method_8320(hit.method_17777()).onUse(world, this, hit);
        if (result != class_1269.field_5811) {
            return result;
        }
        class_1799 stack = getStackInHand(hand);
        return stack.method_7960() ? class_1269.field_5811 : stack.method_7909().method_7884(new class_1838(this, hand, hit));
    }

    /** Uses the held item in the air. */
    public class_1269 useItem(class_1268 hand) {
        class_1799 stack = getStackInHand(hand);
        return stack.method_7960() ? class_1269.field_5811 : stack.method_7909().method_7836(method_73183(), this, hand);
    }
}
