// Stand-in for Minecraft's Screen (class_437): a titled GUI laid out on init, drawing its widgets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 title;
    protected class_310 client;
    public int field_22789, height;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public class_2561 getTitle() {
        return title;
    }

    /** Lays the screen out for the window: the widgets are made anew. */
    public final void init(class_310 client, int width, int height) {
        this.client = client;
        this.field_22789 = width;
        this.height = height;
        this.field_22793 = client.textRenderer;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public List<class_364> children() {
        return children;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_364 child : children) child.render(context, mouseX, mouseY, delta);
    }

    /** Dims the world behind the screen. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.fill(0, 0, field_22789, height, 0xC0101010);
    }

    /**
     * Stops at the first child that takes the click. Minecraft's screen also focuses that child
     * and starts a left-button drag, which this stub neither does nor can tell apart.
     */
    public boolean mouseClicked(double mouseX, double mouseY) {
        for (class_364 child : List.copyOf(children)) {
            if (child.mouseClicked(mouseX, mouseY)) return true;
        }
        return false;
    }

    public boolean method_25421() {
        return true;
    }
}
