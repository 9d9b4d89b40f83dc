/*
 * Checks that the mod's JSON data and asset files agree with each other and with the items the
 * game knows, loading every file through the test class loader. For the merger and the
 * disassembler it follows one chain per machine: the shaped recipe grid, the first loot table
 * entry, the pickaxe tag, the blockstate model, the matching item model, and that model's texture,
 * ending at a PNG that must exist. The helper json parses a resource, asset turns a namespaced id
 * into a resource path, and id turns an item into its id string. Launcher.startGame runs first so
 * the items and item renderers exist.
 */
package com.calnevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnevan.block.ModBlocks;
import com.calnevan.client.render.BitModelRenderer;
import com.calnevan.client.render.StructureModelRenderer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_10517;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class DataFilesTest {
    static JsonObject json(String path) {
        // A missing resource fails the test with its path as the message instead of reaching the
        // parser as a null stream; the top-level element must be an object or getAsJsonObject
        // throws.
        InputStream in = DataFilesTest.class.getClassLoader().getResourceAsStream(path);
        assertNotNull(in, path);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A namespaced id ("calnevan:block/merger") as a resource path under assets/. */
    static String asset(String id, String folder, String ext) {
        // Splits at the colon, so "calnevan:block/merger" with folder "models/" and ext ".json"
        // gives "assets/calnevan/models/block/merger.json"; an id without a colon makes parts[1]
        // throw.
        String[] parts = id.split(":");
        return "assets/" + parts[0] + "/" + folder + parts[1] + ext;
    }

    static String id(class_1792 item) {
        return class_7923.field_41178.method_10221(item).toString();
    }

    @Test
    void machinesAreCraftedAsTheGuideShowsDropThemselvesAndHaveModels() {
        Launcher.Game g = Launcher.startGame();
        String pickaxe = json("data/minecraft/tags/block/mineable/pickaxe.json").getAsJsonArray("values").toString();
        // Each machine is paired with the item expected at the centre of its recipe; Map.of gives
        // no iteration order, so each pass checks one machine on its own.
        Map.of(ModBlocks.MERGER_ITEM, class_1802.field_8465, ModBlocks.DISASSEMBLER_ITEM, class_1802.field_8403).forEach((machine, centre) -> {
            // iron carries a trailing space so that repeat(4) yields four space-separated ids, in
            // the same form the grid is built below.
            String id = id(machine), name = id.substring("calnevan:".length()), iron = id(class_1802.field_8620) + " ";
            JsonObject recipe = json("data/calnevan/recipe/" + name + ".json");
            StringBuilder grid = new StringBuilder();
            for (JsonElement row : recipe.getAsJsonArray("pattern")) {
                // Each pattern character is mapped through the key to an id and appended with a
                // space, flattening the rows in reading order; a character missing from the key
                // gives null and fails.
                for (char c : row.getAsString().toCharArray()) grid.append(recipe.getAsJsonObject("key").get("" + c).getAsString()).append(' ');
            }
            assertEquals("minecraft:crafting_shaped", recipe.get("type").getAsString());
            // For a three-by-three pattern this means iron all round the centre item; the ninth id
            // also ends with a space, so the string ends with one.
            assertEquals(iron.repeat(4) + id(centre) + " " + iron.repeat(4), grid.toString());
            assertEquals(id, recipe.getAsJsonObject("result").get("id").getAsString());
            JsonObject entry = json("data/calnevan/loot_table/blocks/" + name + ".json").getAsJsonArray("pools").get(0).getAsJsonObject()
                    .getAsJsonArray("entries").get(0).getAsJsonObject();
            assertEquals(id, entry.get("name").getAsString());
            // The tag array is searched as JSON text, so the id is wrapped in quotes to avoid
            // matching a longer id that contains it.
            assertTrue(pickaxe.contains('"' + id + '"'), pickaxe);
            // Takes the model of the single variant keyed by the empty string; the item definition
            // must name the same model.
            String model = json("assets/calnevan/blockstates/" + name + ".json").getAsJsonObject("variants").getAsJsonObject("").get("model").getAsString();
            assertEquals(model, json("assets/calnevan/items/" + name + ".json").getAsJsonObject("model").get("model").getAsString());
            // The model's "all" texture id is turned back into a PNG path, so a missing image
            // fails even when the model JSON is present.
            String texture = json(asset(model, "models/", ".json")).getAsJsonObject("textures").get("all").getAsString();
            assertNotNull(getClass().getClassLoader().getResource(asset(texture, "textures/", ".png")), texture);
            assertNotNull(getClass().getClassLoader().getResource("assets/calnevan/textures/gui/container/" + name + ".png"));
        });
        assertInstanceOf(BitModelRenderer.class, class_10517.forItem(CalneVan.id("bit"), g.client()));
        assertInstanceOf(StructureModelRenderer.class, class_10517.forItem(CalneVan.id("structure"), g.client()));
        assertNotNull(getClass().getClassLoader().getResource("assets/calnevan/textures/gui/guide_grid.png"));
        // Only parsed: json fails if the chiseled block's blockstate file is missing or not an
        // object.
        json("assets/calnevan/blockstates/chiseled_block.json");
    }
}
