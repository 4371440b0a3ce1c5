// Stand-in for the game's resource key: a typed identifier.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {
}
