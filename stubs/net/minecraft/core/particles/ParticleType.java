// Stand-in for the game's particle type; one without options is its own particle options.
package net.minecraft.core.particles;

public record ParticleType(String name) implements ParticleOptions {
}
