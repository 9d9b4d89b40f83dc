// Stand-in for Minecraft's WriteView (class_11372): writes saved data into an NBT compound.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public class class_11372 {
    private final class_2487 nbt;

    public class_11372(class_2487 nbt) {
        this.nbt = nbt;
    }

    /** Stores the value encoded with the codec; a value the codec cannot encode is reported and left out. */
    public <T> void method_71468(String key, Codec<T> codec, T value) {
        DataResult<Object> result = codec.encodeStart(NbtOps.INSTANCE, value);
        result.result().ifPresent(encoded -> nbt.put(key, encoded));
        result.error().ifPresent(e -> System.err.println("Could not save " + key + ": " + e.message()));
    }

    public void method_71464(String key, float value) {
        nbt.put(key, value);
    }
}
