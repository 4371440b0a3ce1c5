// Stand-in for the codec library's Codec, to and from a plain tree of maps, strings and numbers.
package com.mojang.serialization;

import java.util.*;
import java.util.function.Function;

public class Codec<A> {
    public static final Codec<String> STRING = new Codec<>(value -> value, tree -> (String) tree);
    public static final Codec<Integer> INT = new Codec<>(value -> value, tree -> ((Number) tree).intValue());
    public static final Codec<Long> LONG = new Codec<>(value -> value, tree -> ((Number) tree).longValue());
    public static final Codec<Double> DOUBLE = new Codec<>(value -> value, tree -> ((Number) tree).doubleValue());

    private final Function<A, Object> encoder;
    private final Function<Object, A> decoder;

    public Codec(Function<A, Object> encoder, Function<Object, A> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public Object encode(A value) {
        return encoder.apply(value);
    }

    /**
     * A tree of the wrong type throws ClassCastException here, where the library's decode reports
     * an error in a DataResult instead.
     */
    public A decode(Object tree) {
        return decoder.apply(tree);
    }

    public <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return new Codec<>(value -> encode(from.apply(value)), tree -> to.apply(decode(tree)));
    }

    public MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    public static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>(map -> {
            Map<String, Object> tree = new LinkedHashMap<>();
            map.forEach((key, value) -> tree.put((String) keyCodec.encode(key), elementCodec.encode(value)));
            return tree;
        }, tree -> {
            Map<K, V> map = new HashMap<>();
            ((Map<?, ?>) tree).forEach((key, value) -> map.put(keyCodec.decode(key), elementCodec.decode(value)));
            return map;
        });
    }
}
