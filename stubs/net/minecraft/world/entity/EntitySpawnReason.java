// Stand-in for the game's entity spawn reasons.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    NATURAL, CHUNK_GENERATION, BREEDING
}
