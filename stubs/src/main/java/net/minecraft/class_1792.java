// Stand-in for Minecraft's Item (class_1792): a kind of item with its settings, name, use hooks and tooltip.
package net.minecraft;

import java.util.function.Consumer;

public class class_1792 implements class_1935 {
    private final int maxCount;
    private final String translationKey;
    private final float toolSpeed;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.translationKey = settings.translationKey();
        this.toolSpeed = settings.toolSpeed;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43471(translationKey);
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public class_1269 method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** Adds the item's own tooltip lines; a plain item has none. */
    public void method_67187(class_1799 stack, class_9635 context, class_10712 displayComponent,
            Consumer<class_2561> textConsumer, class_1836 type) {
    }

    /** A tool is suited to every block that needs one. */
    public boolean isSuitableFor(class_2680 state) {
        return toolSpeed > 0 && state.method_29291();
    }

    public float getMiningSpeed(class_2680 state) {
        return isSuitableFor(state) ? toolSpeed : 1.0F;
    }

    public static class class_1793 {
        private int maxCount = 64;
        private class_5321<class_1792> key;
        private boolean blockPrefixed;
        private float toolSpeed;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1793 method_63685() {
            this.blockPrefixed = true;
            return this;
        }

        /** Makes the item a mining tool of this speed. */
        public class_1793 tool(float speed) {
            this.toolSpeed = speed;
            return this;
        }

        String translationKey() {
            if (key == null) {
                return "item.unregistered";
            }
            class_2960 id = key.value();
            return (blockPrefixed ? "block." : "item.") + id.method_12836() + "." + id.getPath().replace('/', '.');
        }
    }

    /** What a tooltip is built in: the stand-in has one plain context. */
    public interface class_9635 {
        class_9635 DEFAULT = new class_9635() {
        };
    }
}
