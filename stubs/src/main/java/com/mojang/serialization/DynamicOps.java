// Small working replacement for DataFixerUpper's DynamicOps: builds and reads one serialized format (NBT, JSON).
package com.mojang.serialization;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

public interface DynamicOps<T> {
    T empty();

    /** Keeps the number's own type where the format has typed numbers (NBT int, float, ...). */
    T createNumeric(Number value);

    T createBoolean(boolean value);

    T createString(String value);

    T createByteList(ByteBuffer bytes);

    T createList(List<T> values);

    T createMap(Map<String, T> map);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<ByteBuffer> getByteBuffer(T input);

    DataResult<List<T>> getList(T input);

    DataResult<Map<String, T>> getMap(T input);
}
