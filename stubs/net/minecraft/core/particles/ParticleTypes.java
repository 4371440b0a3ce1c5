// Stand-in for the game's particle types.
package net.minecraft.core.particles;

/**
 * Plain named records here; the game's particle types are registered and generic over their
 * options.
 */
public class ParticleTypes {
    public static final ParticleType BLOCK = new ParticleType("minecraft:block");
    public static final ParticleType SMOKE = new ParticleType("minecraft:smoke");
    public static final ParticleType HAPPY_VILLAGER = new ParticleType("minecraft:happy_villager");
}
