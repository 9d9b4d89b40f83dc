// Stand-in for Minecraft's ComponentType (class_9331): a kind of item stack data with its save and network codecs.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_9331<T> {
    private final Codec<T> codec;
    private final class_9139<? super class_9129, T> packetCodec;
    private final boolean cached;

    private class_9331(Codec<T> codec, class_9139<? super class_9129, T> packetCodec, boolean cached) {
        this.codec = codec;
        this.packetCodec = packetCodec;
        this.cached = cached;
    }

    public static <T> class_9332<T> method_57873() {
        return new class_9332<>();
    }

    public Codec<T> codec() {
        return codec;
    }

    public class_9139<? super class_9129, T> packetCodec() {
        return packetCodec;
    }

    /** Whether encoded forms of its values may be reused (they are immutable). */
    public boolean isCached() {
        return cached;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_49658.method_10221(this));
    }

    public static final class class_9332<T> {
        private Codec<T> codec;
        private class_9139<? super class_9129, T> packetCodec;
        private boolean cached;

        /** Setting the codec fixes the builder's value type. */
        @SuppressWarnings("unchecked")
        public <V> class_9332<V> method_57881(Codec<V> codec) {
            class_9332<V> typed = (class_9332<V>) this;
            typed.codec = codec;
            return typed;
        }

        public class_9332<T> method_57882(class_9139<? super class_9129, T> packetCodec) {
            this.packetCodec = packetCodec;
            return this;
        }

        public class_9332<T> method_59871() {
            this.cached = true;
            return this;
        }

        public class_9331<T> method_57880() {
            return new class_9331<>(codec, packetCodec, cached);
        }
    }
}
