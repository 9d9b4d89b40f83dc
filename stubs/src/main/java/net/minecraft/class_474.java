// Stand-in for Minecraft's PageTurnWidget (class_474): the arrow button that turns a book's page.
package net.minecraft;

import java.util.function.Consumer;

public class class_474 implements class_364 {
    public final int x, y, width = 23, height = 13;
    public final boolean forward;
    public final boolean playPageTurnSound;
    private final Consumer<class_474> action;
    public boolean field_22764 = true;

    public class_474(int x, int y, boolean forward, Consumer<class_474> action, boolean playPageTurnSound) {
        this.x = x;
        this.y = y;
        this.forward = forward;
        this.action = action;
        this.playPageTurnSound = playPageTurnSound;
    }

    /** Runs the button's action; a hidden button cannot be pressed. */
    public boolean press() {
        if (!field_22764) return false;
        // playPageTurnSound is never read, so no sound plays here, unlike Minecraft's widget,
        // which plays the page-turn sound on a press when that flag is set.
        action.accept(this);
        return true;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height && press();
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        String sprite = forward ? "page_forward" : "page_backward";
        context.method_25290(class_10799.field_56883, class_2960.method_60655("minecraft", "textures/gui/sprites/widget/" + sprite + ".png"),
                x, y, 0, 0, width, height, width, height);
    }
}
