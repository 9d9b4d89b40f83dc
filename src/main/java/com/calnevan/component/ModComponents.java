package com.calnevan.component;

import com.mojang.serialization.Codec;
import com.calnevan.CalneVan;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9135;
import net.minecraft.class_9331;

/** Registry for this mod's data components, the typed, synced value slots carried by item stacks. */
public final class ModComponents {

    /**
     * Holds only static constants and is never instantiated.
     */
    private ModComponents() {}

    /** The piece set stored on a block item. */
    public static final class_9331<StructureData> STRUCTURE = class_9331.method_57873()
            .method_57881(StructureData.CODEC)
            .method_57882(StructureData.PACKET_CODEC)
            .method_59871()
            .method_57880();

    /** The id of the block a bit was cut from. */
    public static final class_9331<class_2960> BIT_SOURCE = class_9331.method_57873()
            .method_57881(class_2960.field_25139)
            .method_57882(class_2960.field_48267)
            .method_59871()
            .method_57880();

    /** The size of one bit, from 1 to 64. */
    public static final class_9331<Integer> BIT_SIZE = class_9331.method_57873()
            .method_57881(Codec.intRange(1, 64))
            .method_57882(class_9135.field_48550)
            .method_57880();

    /**
     * Must run once, before any stack carries these components; each is registered under the mod's
     * namespace.
     */
    public static void register() {
        class_2378.method_10230(class_7923.field_49658, CalneVan.id("structure"), STRUCTURE);
        class_2378.method_10230(class_7923.field_49658, CalneVan.id("bit_source"), BIT_SOURCE);
        // Saved bit sizes outside 1 to 64 fail to decode through the codec.
        class_2378.method_10230(class_7923.field_49658, CalneVan.id("bit_size"), BIT_SIZE);
    }
}
