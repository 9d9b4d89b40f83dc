// Stand-in for Minecraft's NbtOps: DynamicOps over the stand-in NBT (class_2487 compounds; numbers, strings,
// byte[] and List<Object> as the other tags).
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NbtOps implements DynamicOps<Object> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {}

    public Object empty() {
        // An empty compound stands for "no value" in this stub, where Minecraft's NbtOps gives the
        // end tag.
        return new class_2487();
    }

    public Object createNumeric(Number value) {
        return value;
    }

    public Object createBoolean(boolean value) {
        return (byte) (value ? 1 : 0);
    }

    public Object createString(String value) {
        return value;
    }

    public Object createByteList(ByteBuffer bytes) {
        ByteBuffer b = bytes.duplicate();
        byte[] out = new byte[b.remaining()];
        b.get(out);
        return out;
    }

    public Object createList(List<Object> values) {
        return new ArrayList<>(values);
    }

    public Object createMap(Map<String, Object> map) {
        class_2487 nbt = new class_2487();
        map.forEach(nbt::put);
        return nbt;
    }

    public DataResult<Number> getNumberValue(Object input) {
        return input instanceof Number n ? DataResult.success(n) : DataResult.error(() -> "Not a number: " + input);
    }

    public DataResult<Boolean> getBooleanValue(Object input) {
        return getNumberValue(input).map(n -> n.intValue() != 0);
    }

    public DataResult<String> getStringValue(Object input) {
        return input instanceof String s ? DataResult.success(s) : DataResult.error(() -> "Not a string: " + input);
    }

    public DataResult<ByteBuffer> getByteBuffer(Object input) {
        if (input instanceof byte[] bytes) return DataResult.success(ByteBuffer.wrap(bytes.clone()));
        return DataResult.error(() -> "Not a byte array: " + input);
    }

    @SuppressWarnings("unchecked")
    public DataResult<List<Object>> getList(Object input) {
        return input instanceof List<?> list ? DataResult.success(new ArrayList<>((List<Object>) list))
                : DataResult.error(() -> "Not a list: " + input);
    }

    public DataResult<Map<String, Object>> getMap(Object input) {
        return input instanceof class_2487 nbt ? DataResult.success(new LinkedHashMap<>(nbt.entries()))
                : DataResult.error(() -> "Not a compound: " + input);
    }
}
