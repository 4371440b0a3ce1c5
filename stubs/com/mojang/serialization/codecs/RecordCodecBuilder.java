// Stand-in for the codec library's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;

import java.util.*;
import java.util.function.*;

public class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;
    private final F value;

    private RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter, F value) {
        this.codec = codec;
        this.getter = getter;
        this.value = value;
    }

    public static <O, F> RecordCodecBuilder<O, F> field(MapCodec<F> codec, Function<O, F> getter) {
        return new RecordCodecBuilder<>(codec, getter, null);
    }

    public static <O, F> RecordCodecBuilder<O, F> point(F value) {
        return new RecordCodecBuilder<>(null, null, value);
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private static <O> Codec<O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        return new Codec<>(record -> {
            Map<String, Object> tree = new LinkedHashMap<>();
            fields.forEach(field -> field.encode(record, tree));
            return tree;
        }, tree -> constructor.apply(fields.stream().map(field -> field.decode((Map<?, ?>) tree)).toArray()));
    }

    private void encode(O record, Map<String, Object> tree) {
        if (codec != null) {
            codec.encode(getter.apply(record), tree);
        }
    }

    private F decode(Map<?, ?> tree) {
        return codec == null ? value : codec.decode(tree);
    }

    /**
     * Only groups of two and three fields exist in this stub; the library's Instance offers group
     * for one up to sixteen fields.
     */
    public static class Instance<O> {
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }

        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
            return new P3<>(f1, f2, f3);
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> function) {
            return build(List.of(f1, f2), args -> function.apply((F1) args[0], (F2) args[1]));
        }
    }

    public record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function3<F1, F2, F3, O> function) {
            return build(List.of(f1, f2, f3), args -> function.apply((F1) args[0], (F2) args[1], (F3) args[2]));
        }
    }

    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }
}
