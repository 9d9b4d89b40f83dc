// Stand-in for Minecraft's ReadView (class_11368): reads saved data from an NBT compound.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Optional;

public class class_11368 {
    private final class_2487 nbt;

    public class_11368(class_2487 nbt) {
        this.nbt = nbt;
    }

    /** The decoded value under key; empty when missing or when it does not decode (reported). */
    public <T> Optional<T> method_71426(String key, Codec<T> codec) {
        if (!nbt.contains(key)) return Optional.empty();
        DataResult<T> result = codec.parse(NbtOps.INSTANCE, nbt.get(key));
        result.error().ifPresent(e -> System.err.println("Could not load " + key + ": " + e.message()));
        return result.result();
    }

    public float method_71423(String key, float fallback) {
        return nbt.get(key) instanceof Number n ? n.floatValue() : fallback;
    }
}
