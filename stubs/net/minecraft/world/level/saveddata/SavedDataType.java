// Stand-in for the game's saved data type.
package net.minecraft.world.level.saveddata;

import com.mojang.serialization.Codec;

import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;

public record SavedDataType<T extends SavedData>(
        Identifier id, Function<ServerLevel, T> constructor, Function<ServerLevel, Codec<T>> codec) {
}
