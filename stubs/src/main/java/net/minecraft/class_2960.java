// Stand-in for Minecraft's Identifier (class_2960): a namespaced id "namespace:path".
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public final class class_2960 {
    public static final Codec<class_2960> field_25139 = Codec.STRING.comapFlatMap(class_2960::validate, class_2960::toString);
    /**
     * Written as a VarInt byte length followed by the UTF-8 text, with no length cap on either
     * side; the game's string codec limits the length.
     */
    public static final class_9139<ByteBuf, class_2960> field_48267 = class_9139.of(
            (buf, id) -> {
                byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
                class_9135.writeVarInt(buf, bytes.length);
                buf.writeBytes(bytes);
            },
            buf -> parse(buf.readCharSequence(class_9135.readVarInt(buf), StandardCharsets.UTF_8).toString()));

    private final String namespace, path;

    private class_2960(String namespace, String path) {
        // Each part must be non-empty here, and the path alone may contain '/'.
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    public static class_2960 ofVanilla(String path) {
        return new class_2960("minecraft", path);
    }

    /** The id, or null when the text is no valid id. */
    public static class_2960 tryParse(String id) {
        return validate(id).result().orElse(null);
    }

    /** "ns:path", or "path" in the minecraft namespace. */
    public static class_2960 parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    public static DataResult<class_2960> validate(String id) {
        try {
            return DataResult.success(parse(id));
        } catch (IllegalArgumentException e) {
            return DataResult.error(() -> "Not a valid resource location: " + id + " " + e.getMessage());
        }
    }

    public String method_12836() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
