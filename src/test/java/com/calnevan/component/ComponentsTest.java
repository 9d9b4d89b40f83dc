/*
 * Round-trips the mod's item components through both of their codecs: saveAndLoad encodes a stack
 * to NBT with class_1799.CODEC and parses it back, and sendAndReceive writes a value through a
 * component type's packet codec into a Netty buffer and reads it out. The first test checks that
 * the bit's source, size and count, and the structure data, survive both. The second edits the
 * saved NBT to show that a bit size is only accepted from 1 to 64.
 */
package com.calnevan.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnevan.block.BitPiece;
import com.calnevan.block.PlacedPiece;
import com.calnevan.item.BitItem;
import com.calnevan.item.StructureItem;
import io.netty.buffer.Unpooled;
import java.util.List;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.NbtOps;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_9129;
import net.minecraft.class_9331;
import org.junit.jupiter.api.Test;

class ComponentsTest {
    static final class_2680 STONE = class_2246.field_10340.method_9564();

    static class_1799 saveAndLoad(class_1799 stack) {
        // getOrThrow makes any encode or parse error fail the test at once.
        Object nbt = class_1799.CODEC.encodeStart(NbtOps.INSTANCE, stack).getOrThrow();
        return class_1799.CODEC.parse(NbtOps.INSTANCE, nbt).getOrThrow();
    }

    static <T> T sendAndReceive(class_9331<T> type, T value) {
        class_9129 buf = new class_9129(Unpooled.buffer());
        // Encoding and decoding share one buffer, so decode reads from the start what encode just
        // wrote.
        type.packetCodec().encode(buf, value);
        return type.packetCodec().decode(buf);
    }

    @Test
    void componentsSurviveSavingAndSending() {
        Launcher.startGame();
        StructureData data = StructureData.of(List.of(new PlacedPiece(0, 0, 0, 16, STONE),
                new PlacedPiece(20, 4, 0, 4, class_2246.DIRT.method_9564())));
        class_1799 bit = saveAndLoad(BitItem.create(new BitPiece(STONE, 4), 3));
        // BitPiece(STONE, 4) comes back as a source equal to class_2960.ofVanilla("stone") and an
        // edge of 4.
        assertEquals(class_2960.ofVanilla("stone"), BitItem.sourceOf(bit));
        assertEquals(4, BitItem.edgeOf(bit));
        assertEquals(3, bit.method_7947());
        assertEquals(data, StructureItem.dataOf(saveAndLoad(StructureItem.create(data))));
        assertEquals(data, sendAndReceive(ModComponents.STRUCTURE, data));
        assertEquals(class_2960.ofVanilla("stone"), sendAndReceive(ModComponents.BIT_SOURCE, class_2960.ofVanilla("stone")));
        assertEquals(8, sendAndReceive(ModComponents.BIT_SIZE, 8));
    }

    @Test
    void savedBitSizeOutsideOneToSixtyFourFailsToDecode() {
        Launcher.startGame();
        class_2487 nbt = (class_2487) class_1799.CODEC.encodeStart(NbtOps.INSTANCE, BitItem.create(new BitPiece(STONE, 4), 1)).getOrThrow();
        class_2487 components = (class_2487) nbt.get("components");
        for (int bad : new int[] {0, 65}) {
            // put replaces the encoded size in the saved compound; both 0 and 65 must make parsing
            // the whole stack fail.
            components.put("calnevan:bit_size", bad);
            assertTrue(class_1799.CODEC.parse(NbtOps.INSTANCE, nbt).isError(), "bit_size " + bad);
        }
        // 64, the upper bound, still parses and reads back unchanged.
        components.put("calnevan:bit_size", 64);
        assertEquals(64, class_1799.CODEC.parse(NbtOps.INSTANCE, nbt).getOrThrow().method_58694(ModComponents.BIT_SIZE));
    }
}
