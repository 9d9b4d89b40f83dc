/*
 * Checks the English names and tooltip lines of bits and structures, that every translation key
 * the mod's classes contain resolves to text, and which mod items each creative tab shows. Each
 * test starts the game first so registries and language data are loaded.
 */
package com.calnevan.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnevan.CalneVan;
import com.calnevan.block.ModBlocks;
import com.calnevan.block.PlacedPiece;
import com.calnevan.component.StructureData;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_10712;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class ItemTextTest {
    static List<String> tooltip(class_1799 stack, class_1836 type) {
        // Collects the tooltip as plain strings for the given tooltip type; the advanced type adds
        // lines such as the block id on bits.
        return stack.getTooltip(class_1792.class_9635.DEFAULT, class_10712.DEFAULT, type).stream().map(class_2561::getString).toList();
    }

    static class_1799 stoneBit(int edge) {
        // Builds a one-item bit of the given edge from stone's registry id, an overload that takes
        // the id rather than a `BitPiece`.
        return BitItem.create(class_7923.field_41175.method_10221(class_2246.field_10340), edge, 1);
    }

    @Test
    void bitAndStructureNamesAndTooltipsReadAsEnUsWordsThem() {
        Launcher.startGame();
        // Edge 4 reads as Quarter and 1/4 of a block; the last line names what eight of them
        // combine into in a Merger.
        assertEquals(List.of("Stone Bit (Quarter)", "1/4 of a block on each side", "Use on a block to place it",
                "Eight make one Half bit in a Merger"), tooltip(stoneBit(4), class_1836.BASIC));
        // Edge 8 reads as Half; with the advanced type the block id follows as an extra last line.
        assertEquals(List.of("Stone Bit (Half)", "1/2 of a block on each side", "Use on a block to place it",
                "Eight make a full block in a Merger", "minecraft:stone"), tooltip(stoneBit(8), class_1836.ADVANCED));
        assertEquals("Stone Bit (Sixteenth)", stoneBit(1).getName().getString());
        assertEquals("Stone Bit (Eighth)", stoneBit(2).getName().getString());
        StructureData data = StructureData.of(List.of(new PlacedPiece(0, 0, 0, 8, class_2246.field_10340.method_9564())));
        class_1799 structure = StructureItem.create(data);
        assertTrue(structure.getName().getString().matches("Structure #\\d{5}"));
        // The name's five-digit number is the data's `idLabel`, so equal data gives an equal name.
        assertEquals("Structure #" + data.idLabel(), structure.getName().getString());
        // Stacks created without data fall back to generic lines: an unknown material for a bit,
        // an empty structure for a structure.
        assertEquals(List.of("Bit", "Unknown material"), tooltip(new class_1799(ModItems.BIT), class_1836.ADVANCED));
        assertEquals(List.of("Structure", "Empty structure"), tooltip(new class_1799(ModItems.STRUCTURE), class_1836.BASIC));
    }

    @Test
    void structureTooltipListsSixBlocksThenHowManyMore() {
        Launcher.startGame();
        List<PlacedPiece> pieces = new ArrayList<>();
        class_2248[] blocks = {class_2246.field_10340, class_2246.DIRT, class_2246.SHORT_GRASS, class_2246.OBSIDIAN,
                class_2246.BEDROCK, class_2246.field_10382, ModBlocks.MERGER, ModBlocks.DISASSEMBLER};
        // Eight full pieces side by side along x at 0, 16, … 112, then a half-edge stone at 128: 9
        // blocks wide, 9 pieces, 8 materials with stone counted twice.
        for (int i = 0; i < blocks.length; i++) pieces.add(new PlacedPiece(i * 16, 0, 0, 16, blocks[i].method_9564()));
        pieces.add(new PlacedPiece(8 * 16, 0, 0, 8, class_2246.field_10340.method_9564()));
        class_1799 stack = StructureItem.create(StructureData.of(pieces));
        // Six materials are listed, stone first with 2, then the remaining two (the Merger and
        // Disassembler) are summed as "…and 2 more"; `subList(1, 12)` skips the name line.
        assertEquals(List.of("Size: 9 × 1 × 1 blocks", "9 pieces of 8 materials", "2 × Stone", "1 × Dirt", "1 × Short Grass",
                "1 × Obsidian", "1 × Bedrock", "1 × Water", "…and 2 more", "Use on a face to place it",
                "A Disassembler splits it into its items"), tooltip(stack, class_1836.ADVANCED).subList(1, 12));
    }

    @Test
    void everyKeyTheCodeBuildsIsInEnUs() throws Exception {
        Launcher.startGame();
        List<String> keys = new ArrayList<>();
        // `Files.walk` expects this code source to be a directory holding the compiled classes.
        Path classes = Path.of(CalneVan.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // A key is a lowercase word, then `.calnevan.`, then letters, underscores and dots, ending
        // on a letter or underscore so a trailing dot is not included.
        Pattern key = Pattern.compile("[a-z]+\\.calnevan\\.[a-z_.]*[a-z_]");
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                // ISO-8859-1 maps every byte to one character, so string constants stored in the
                // class files come out as text the pattern can find.
                key.matcher(new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1)).results().forEach(m -> keys.add(m.group()));
            }
        }
        // Guards against a scan that found almost nothing, which would let the final check pass;
        // the message lists what was found.
        assertTrue(keys.size() > 30, keys::toString);
        // Keys built at run time from numbers never appear as text in class files: edges 1, 2, 4,
        // 8 give the suffixes 16, 8, 4, 2.
        for (int edge = 1; edge <= 8; edge *= 2) keys.add("calnevan.bit_size." + 16 / edge);
        for (class_1792 item : class_7923.field_41178) {
            if (class_7923.field_41178.method_10221(item).method_12836().equals("calnevan")) keys.add(item.getTranslationKey());
        }
        keys.add("block.calnevan.chiseled_block");
        // A missing translation returns the key itself, so each key whose text equals the key is
        // untranslated; the list must be empty.
        assertEquals(List.of(), keys.stream().filter(k -> class_2561.method_43471(k).getString().equals(k)).toList());
    }

    @Test
    void creativeTabsHoldTheModsItems() {
        Launcher.startGame();
        // Each tab must list exactly these items in this order, with no other items.
        assertEquals(List.of(ModItems.BIT), items(class_7706.field_41062));
        assertEquals(List.of(ModItems.STRUCTURE, ModItems.GUIDE), items(class_7706.field_41060));
        assertEquals(List.of(ModBlocks.MERGER_ITEM, ModBlocks.DISASSEMBLER_ITEM), items(class_7706.field_40197));
    }

    static List<class_1792> items(class_5321<class_1761> tab) {
        // Builds the tab's display stacks and keeps only each stack's item, so counts and data are
        // ignored.
        return class_7706.build(tab).displayStacks().stream().map(class_1799::method_7909).toList();
    }
}
