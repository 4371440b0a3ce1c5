// Stand-in for the codec library's MapCodec: one named field of a map in the plain tree.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.field(this, getter);
    }

    public void encode(A value, Map<String, Object> tree) {
        tree.put(name, codec.encode(value));
    }

    public A decode(Map<?, ?> tree) {
        return codec.decode(tree.get(name));
    }
}
