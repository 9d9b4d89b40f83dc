// Stand-in for Minecraft's SpecialModelTypes (class_10517): the codec of each special item model
// type by id, and the host's reading of item model definitions that select one.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_10517 {
    public static final IdMapper field_55453 = new IdMapper();

    private class_10517() {}

    /** Ids to codecs, both ways. */
    public static final class IdMapper {
        private final Map<class_2960, MapCodec<? extends class_10515.class_10516>> byId = new HashMap<>();

        public void method_65325(class_2960 id, MapCodec<? extends class_10515.class_10516> codec) {
            if (byId.putIfAbsent(id, codec) != null) throw new IllegalStateException("Duplicate special model type " + id);
        }

        public MapCodec<? extends class_10515.class_10516> get(class_2960 id) {
            return byId.get(id);
        }
    }

    /** Decodes a special model object ({"type": id, ...fields}) and bakes it. */
    public static class_10515<?> bake(JsonObject model, class_310 client) {
        class_2960 type = class_2960.parse(model.get("type").getAsString());
        MapCodec<? extends class_10515.class_10516> codec = field_55453.get(type);
        if (codec == null) throw new IllegalArgumentException("Unknown special model type " + type);
        Map<String, JsonElement> fields = new LinkedHashMap<>(model.asMap());
        fields.remove("type");
        return codec.decode(JsonOps.INSTANCE, fields).getOrThrow().method_65698(new class_10515.class_11695(client.method_1541()));
    }

    /** The special renderer an item's model definition (assets/NS/items/PATH.json) selects, or null. */
    public static class_10515<?> forItem(class_2960 item, class_310 client) {
        class_2960 file = class_2960.method_60655(item.method_12836(), "items/" + item.getPath() + ".json");
        try (InputStream in = client.openResource(file).orElse(null)) {
            if (in == null) return null;
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonObject model = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("model");
                return "minecraft:special".equals(model.get("type").getAsString()) ? bake(model.getAsJsonObject("model"), client) : null;
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
