// Stand-in for Minecraft's DrawContext (class_332): records what a screen draws (textures, text as
// resolved strings, items and tooltips) in lists tests can read.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record DrawnTexture(RenderPipeline pipeline, class_2960 id, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}

    public record DrawnText(String text, int x, int y, int color) {}

    public record DrawnItem(class_1799 stack, int x, int y) {}

    public record DrawnTooltip(class_1799 stack, List<String> lines, int x, int y) {}

    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    private final class_310 client;
    public final List<DrawnTexture> textures = new ArrayList<>();
    public final List<DrawnText> texts = new ArrayList<>();
    public final List<DrawnItem> items = new ArrayList<>();
    public final List<DrawnTooltip> tooltips = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();

    public class_332(class_310 client) {
        this.client = client;
    }

    public List<String> strings() {
        return texts.stream().map(DrawnText::text).toList();
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        textures.add(new DrawnTexture(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight));
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new DrawnText(text, x, y, color));
        return x + font.method_1727(text) + (shadow ? 1 : 0);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, text.getString(), x, y, color, shadow);
    }

    /** Draws the text wrapped to width, one line under the other. */
    public void method_51440(class_327 font, class_5348 text, int x, int y, int width, int color, boolean shadow) {
        for (String line : font.wrap(text.getString(), width)) {
            method_51433(font, line, x, y, color, shadow);
            y += font.fontHeight;
        }
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) items.add(new DrawnItem(stack, x, y));
    }

    /** The stack's count in the slot's lower right corner, when it is not 1. */
    public void method_51431(class_327 font, class_1799 stack, int x, int y) {
        // Only the count is drawn here; the game also draws the durability bar and the cooldown
        // overlay.
        if (stack.method_7960() || stack.method_7947() == 1) return;
        String count = String.valueOf(stack.method_7947());
        method_51433(font, count, x + 17 - font.method_1727(count), y + 9, 0xFFFFFFFF, true);
    }

    public void method_51446(class_327 font, class_1799 stack, int x, int y) {
        class_1836 type = client.advancedTooltips ? class_1836.ADVANCED : class_1836.BASIC;
        // The tooltip is built from default item and display contexts rather than from the
        // client's world and player as in the game; only the advanced flag comes from the client.
        List<String> lines = stack.getTooltip(class_1792.class_9635.DEFAULT, class_10712.DEFAULT, type)
                .stream().map(class_2561::getString).toList();
        tooltips.add(new DrawnTooltip(stack, lines, x, y));
    }
}
