// Stand-in for Minecraft's HandledScreen (class_465): a screen over a screen handler, drawing its
// background, slots, labels and the hovered slot's tooltip.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T handler;
    protected final class_2561 playerInventoryTitle = class_2561.method_43471("container.inventory");
    protected int field_2792 = 176, field_2779 = 166;
    protected int field_2776, field_2800;
    protected int titleX = 8, field_25268 = 6, playerInventoryTitleX = 8, field_25270;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.handler = handler;
        this.field_25270 = field_2779 - 94;
    }

    public T getScreenHandler() {
        return handler;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (height - field_2779) / 2;
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        for (class_1735 slot : handler.field_7761) {
            class_1799 stack = slot.method_7677();
            context.method_51427(stack, field_2776 + slot.x, field_2800 + slot.y);
            context.method_51431(field_22793, stack, field_2776 + slot.x, field_2800 + slot.y);
        }
        context.method_51439(field_22793, title, field_2776 + titleX, field_2800 + field_25268, 0xFF404040, false);
        context.method_51439(field_22793, playerInventoryTitle, field_2776 + playerInventoryTitleX, field_2800 + field_25270, 0xFF404040, false);
    }

    /** The slot under the mouse, or null. */
    public class_1735 slotAt(double mouseX, double mouseY) {
        for (class_1735 slot : handler.field_7761) {
            double sx = mouseX - field_2776 - slot.x, sy = mouseY - field_2800 - slot.y;
            // This is an exact 16 by 16 box. Minecraft's handled screen counts one extra pixel
            // around each slot, from x - 1 up to x + 16, and skips disabled slots.
            if (sx >= 0 && sx < 16 && sy >= 0 && sy < 16) return slot;
        }
        return null;
    }

    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        class_1735 slot = slotAt(mouseX, mouseY);
        // Shown whatever the cursor holds; Minecraft draws this tooltip only while the cursor
        // stack is empty.
        if (slot != null && slot.method_7681()) context.method_51446(field_22793, slot.method_7677(), mouseX, mouseY);
    }
}
