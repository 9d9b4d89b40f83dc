// Small working replacement for DataFixerUpper's Codec: encodes a value into a DynamicOps format and decodes it back.
package com.mojang.serialization;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    /** Builds a codec from a plain encoder and decoder, both able to fail. */
    static <A> Codec<A> of(Encoder<A> encoder, Decoder<A> decoder) {
        // The encoder here gets no prefix and the decoder returns only the value, where the
        // library's Encoder.encode takes a prefix and its Decoder gives a Pair of the value and
        // the remaining input.
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return encoder.encode(ops, input);
            }

            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return decoder.decode(ops, input);
            }
        };
    }

    interface Encoder<A> {
        <T> DataResult<T> encode(DynamicOps<T> ops, A input);
    }

    interface Decoder<A> {
        <T> DataResult<A> decode(DynamicOps<T> ops, T input);
    }

    Codec<Integer> INT = number(Number::intValue);
    Codec<Double> DOUBLE = number(Number::doubleValue);
    Codec<Boolean> BOOL = of(new Encoder<>() {
        public <T> DataResult<T> encode(DynamicOps<T> ops, Boolean input) {
            return DataResult.success(ops.createBoolean(input));
        }
    }, new Decoder<>() {
        public <T> DataResult<Boolean> decode(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input);
        }
    });
    Codec<String> STRING = of(new Encoder<>() {
        public <T> DataResult<T> encode(DynamicOps<T> ops, String input) {
            return DataResult.success(ops.createString(input));
        }
    }, new Decoder<>() {
        public <T> DataResult<String> decode(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    });
    Codec<ByteBuffer> BYTE_BUFFER = of(new Encoder<>() {
        public <T> DataResult<T> encode(DynamicOps<T> ops, ByteBuffer input) {
            return DataResult.success(ops.createByteList(input));
        }
    }, new Decoder<>() {
        public <T> DataResult<ByteBuffer> decode(DynamicOps<T> ops, T input) {
            return ops.getByteBuffer(input);
        }
    });

    private static <N extends Number> Codec<N> number(Function<Number, N> convert) {
        return of(new Encoder<>() {
            public <T> DataResult<T> encode(DynamicOps<T> ops, N input) {
                return DataResult.success(ops.createNumeric(input));
            }
        }, new Decoder<>() {
            public <T> DataResult<N> decode(DynamicOps<T> ops, T input) {
                return ops.getNumberValue(input).map(convert);
            }
        });
    }

    static Codec<Integer> intRange(int min, int max) {
        Function<Integer, DataResult<Integer>> check = value -> value >= min && value <= max
                ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]");
        return INT.flatXmap(check, check);
    }

    /** A map with string-encoded keys, such as block state properties. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(new Encoder<>() {
            public <T> DataResult<T> encode(DynamicOps<T> ops, Map<K, V> input) {
                Map<String, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> e : input.entrySet()) {
                    DataResult<T> key = keyCodec.encodeStart(ops, e.getKey());
                    DataResult<String> name = key.flatMap(ops::getStringValue);
                    DataResult<T> value = valueCodec.encodeStart(ops, e.getValue());
                    if (name.isError()) return DataResult.error(() -> name.error().get().message());
                    if (value.isError()) return value;
                    out.put(name.getOrThrow(), value.getOrThrow());
                }
                return DataResult.success(ops.createMap(out));
            }
        }, new Decoder<>() {
            public <T> DataResult<Map<K, V>> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    // A failing entry fails the whole map at once, where the library collects the
                    // errors of every entry and keeps the good entries as a partial result.
                    for (Map.Entry<String, T> e : map.entrySet()) {
                        DataResult<K> key = keyCodec.parse(ops, ops.createString(e.getKey()));
                        DataResult<V> value = valueCodec.parse(ops, e.getValue());
                        if (key.isError()) return DataResult.error(() -> key.error().get().message());
                        if (value.isError()) return DataResult.error(() -> value.error().get().message());
                        out.put(key.getOrThrow(), value.getOrThrow());
                    }
                    return DataResult.success(out);
                });
            }
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this, false, null);
    }

    /** A field that may be absent; decoding an absent field gives the default, and the default is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.field(name, this, true, defaultValue);
    }

    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return of(new Encoder<>() {
            public <T> DataResult<T> encode(DynamicOps<T> ops, List<A> input) {
                List<T> out = new ArrayList<>(input.size());
                for (A a : input) {
                    DataResult<T> r = element.encodeStart(ops, a);
                    if (r.isError()) return r;
                    out.add(r.getOrThrow());
                }
                return DataResult.success(ops.createList(out));
            }
        }, new Decoder<>() {
            public <T> DataResult<List<A>> decode(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(list -> {
                    List<A> out = new ArrayList<>(list.size());
                    // Stops at the first element that fails and keeps no partial list, where the
                    // library keeps the decodable elements as a partial result alongside the
                    // error.
                    for (T t : list) {
                        DataResult<A> r = element.parse(ops, t);
                        if (r.isError()) return DataResult.error(() -> r.error().get().message());
                        out.add(r.getOrThrow());
                    }
                    return DataResult.success(out);
                });
            }
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> base = this;
        return of(new Encoder<>() {
            public <T> DataResult<T> encode(DynamicOps<T> ops, S input) {
                return from.apply(input).flatMap(a -> base.encodeStart(ops, a));
            }
        }, new Decoder<>() {
            public <T> DataResult<S> decode(DynamicOps<T> ops, T input) {
                return base.parse(ops, input).flatMap(to);
            }
        });
    }
}
