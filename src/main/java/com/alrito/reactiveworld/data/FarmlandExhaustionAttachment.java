/*
 * Registers a NeoForge data attachment that holds a mutable map from block position to farmland
 * exhaustion data. The deferred register keeps the type until the register is attached to an event
 * bus. Positions are saved as "x,y,z" string keys, and the map is saved under the field "data".
 */
package com.alrito.reactiveworld.data;

import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.HashMap;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class FarmlandExhaustionAttachment {
    // Codec per serializzare una BlockPos come stringa "x,y,z"
    private static final Codec<BlockPos> POS_KEY_CODEC = Codec.STRING.xmap(
        s -> {
            // For example, "10,64,-3" becomes BlockPos(10, 64, -3). A part that is not an integer
            // throws NumberFormatException, and fewer than three parts fails at the index below.
            int[] parts = Arrays.stream(s.split(","))
                .mapToInt(Integer::parseInt)
                .toArray();
            return new BlockPos(parts[0], parts[1], parts[2]);
        },
        pos -> pos.getX() + "," + pos.getY() + "," + pos.getZ()
    );

    public static final DeferredRegister<AttachmentType<?>> REGISTER =
        DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "reactiveworld");

    /**
     * The default supplier gives each holder its own new empty HashMap.
     */
    public static final Supplier<AttachmentType<HashMap<BlockPos, FarmlandExhaustionData>>> FARMLAND_DATA =
        REGISTER.register("farmland_exhaustion", () ->
            AttachmentType.builder(() -> new HashMap<BlockPos, FarmlandExhaustionData>())
                .serialize(
                    Codec.unboundedMap(POS_KEY_CODEC, FarmlandExhaustionData.CODEC)
                        .xmap(m -> new HashMap<>(m), m -> m)
                        .fieldOf("data"),
                    map -> !map.isEmpty()
                )
                .build()
        );
}
