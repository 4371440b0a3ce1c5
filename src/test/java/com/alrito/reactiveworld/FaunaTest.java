/*
 * Checks the mod's hunting pressure: kills of animals by players are counted per entity type in
 * the level's MobKillsSavedData, natural spawns of heavily hunted types are cancelled with a
 * chance that rises with the count, and idle counts decay as game time passes. Kills and spawns go
 * through the level's kill and spawn actions, which post the game's death and spawn events.
 */
package com.alrito.reactiveworld;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alrito.reactiveworld.data.MobKillsSavedData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class FaunaTest extends LoadedServerTest {
    MobKillsSavedData kills(ServerLevel in) {
        return in.getDataStorage().computeIfAbsent(MobKillsSavedData.ID);
    }

    /**
     * Each kill uses a new entity; a null killer gives a damage source with no attacker.
     */
    void kill(ServerLevel in, EntityType<?> type, Entity killer, int times) {
        for (int i = 0; i < times; i++) {
            in.kill(new Entity(type, in), new DamageSource(killer));
        }
    }

    double cancelledShare(EntityType<?> type, EntitySpawnReason reason, int attempts) {
        int cancelled = 0;
        for (int i = 0; i < attempts; i++) {
            cancelled += level.spawn(type, reason) ? 0 : 1;
        }
        return (double) cancelled / attempts;
    }

    @Test
    void playerKillsAreCountedPerType() {
        kill(level, EntityType.PIG, player, 2);
        kill(level, EntityType.COW, player, 1);
        assertEquals(2.0, kills(level).getKills(EntityType.PIG));
        assertEquals(1.0, kills(level).getKills(EntityType.COW));
    }

    @Test
    void killsByMobsByNothingOrInTheNetherAreNotCounted() throws Exception {
        // Neither a mob killer, no killer, nor a player in the nether adds to any count, and the
        // nether keeps its own saved data.
        kill(level, EntityType.PIG, new Entity(EntityType.ZOMBIE, level), 1);
        kill(level, EntityType.PIG, null, 1);
        ServerLevel nether = openLevel(Level.NETHER);
        kill(nether, EntityType.PIG, new ServerPlayer(nether), 1);
        assertEquals(0.0, kills(level).getKills(EntityType.PIG));
        assertEquals(0.0, kills(nether).getKills(EntityType.PIG));
    }

    @Test
    void onlyNaturalSpawnsOfHuntedTrackedAnimalsAreThrottled() {
        // Sixty pig kills cancel every natural and chunk-generation pig spawn, while unhunted
        // cows, bred pigs and even heavily killed zombies are never cancelled.
        kill(level, EntityType.PIG, player, 60);
        assertEquals(1.0, cancelledShare(EntityType.PIG, EntitySpawnReason.NATURAL, 100));
        assertEquals(1.0, cancelledShare(EntityType.PIG, EntitySpawnReason.CHUNK_GENERATION, 100));
        assertEquals(0.0, cancelledShare(EntityType.COW, EntitySpawnReason.NATURAL, 100));
        assertEquals(0.0, cancelledShare(EntityType.PIG, EntitySpawnReason.BREEDING, 100));
        kill(level, EntityType.ZOMBIE, player, 60);
        assertEquals(0.0, cancelledShare(EntityType.ZOMBIE, EntitySpawnReason.NATURAL, 100));
    }

    @Test
    void cancelChanceFollowsTheConfiguredSigmoid() {
        Config.SIGMOID_K0.set(5);
        Config.SIGMOID_A.set(1.0);
        kill(level, EntityType.PIG, player, 6);
        // Six kills against k0 of 5 with a of 1 expect a cancelled share of 1/(1+e^-1), about
        // 0.73, within 0.04 over 4000 spawns.
        assertEquals(1 / (1 + Math.exp(-1)), cancelledShare(EntityType.PIG, EntitySpawnReason.NATURAL, 4000), 0.04);
    }

    @Test
    void idleCountsDecayOnEachIntervalAndSmallOnesAreDropped() {
        Config.REGEN_INTERVAL_TICKS.set(100);
        Config.REGEN_RATE.set(0.5);
        kill(level, EntityType.PIG, player, 4);
        tickTo(150);
        kill(level, EntityType.COW, player, 2);
        tickTo(200);
        // The pig has been idle 200 ticks of the 150 needed; the cow only 50.
        assertEquals(2.0, kills(level).getKills(EntityType.PIG));
        assertEquals(2.0, kills(level).getKills(EntityType.COW));
        // By tick 500 the pig count has decayed away entirely and its last kill tick reads 0, as
        // for a type never killed.
        tickTo(500);
        assertEquals(0.0, kills(level).getKills(EntityType.PIG));
        assertEquals(0L, kills(level).getLastKillTick(EntityType.PIG));
    }

}
