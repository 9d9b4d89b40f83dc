// Stand-in for Minecraft's TextRenderer (class_327): a fixed-width font, 6 pixels a character, 9 a line.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public final int fontHeight = 9;

    public int method_1727(String text) {
        return text.length() * 6;
    }

    /** Splits text into lines no wider than width, breaking between words (and at newlines). */
    public List<String> wrap(String text, int width) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (!line.isEmpty() && method_1727(line + " " + word) > width) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                if (!line.isEmpty()) line.append(' ');
                line.append(word);
            }
            lines.add(line.toString());
        }
        return lines;
    }
}
