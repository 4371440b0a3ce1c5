// Stand-in for the loader's attachment type: a default value, a codec and when to save it.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.MapCodec;

import java.util.*;
import java.util.function.*;

import javax.annotation.Nullable;

public class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private final MapCodec<T> codec;
    private final Predicate<? super T> shouldSerialize;

    private AttachmentType(Builder<T> builder) {
        this.defaultValue = builder.defaultValue;
        this.codec = builder.codec;
        this.shouldSerialize = builder.shouldSerialize;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValueSupplier) {
        return new Builder<>(defaultValueSupplier);
    }

    /**
     * Reads a plain map tree, where NeoForge decodes NBT through the codec.
     */
    public T read(@Nullable Object tree) {
        return tree == null ? defaultValue.get() : codec.decode((Map<?, ?>) tree);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public Object write(Object value) {
        if (codec == null || !shouldSerialize.test((T) value)) {
            return null;
        }
        Map<String, Object> tree = new LinkedHashMap<>();
        codec.encode((T) value, tree);
        return tree;
    }

    public static class Builder<T> {
        private final Supplier<T> defaultValue;
        private MapCodec<T> codec;
        private Predicate<? super T> shouldSerialize;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> serialize(MapCodec<T> codec, Predicate<? super T> shouldSerialize) {
            this.codec = codec;
            this.shouldSerialize = shouldSerialize;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
