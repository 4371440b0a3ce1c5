/*
 * Exercises the mod's farmland handlers by acting on a level as the game would: breaking wheat at
 * CROP with or without a player, using a hoe on the farmland below it, random-ticking crops and
 * advancing game time. Each test then reads back the farmland block, the exhaustion record
 * attached to the farmland's chunk, the particles sent and the player's messages. Settings a test
 * changes are restored to their defaults after it.
 */
package com.alrito.reactiveworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrito.reactiveworld.data.FarmlandExhaustionAttachment;
import com.alrito.reactiveworld.data.FarmlandExhaustionData;
import com.alrito.reactiveworld.data.MobKillsSavedData;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FarmlandExhaustionTrackerTest extends LoadedServerTest {
    /**
     * The crop sits one block above the farmland, so breaking CROP is the harvest the mod charges
     * to FARMLAND.
     */
    static final BlockPos FARMLAND = new BlockPos(3, 64, 5);
    static final BlockPos CROP = new BlockPos(3, 65, 5);
    static final ItemStack HOE = new ItemStack(new HoeItem());

    @BeforeEach
    void placeFarmland() {
        level.setBlockAndUpdate(FARMLAND, Blocks.FARMLAND.defaultBlockState());
    }

    /**
     * Age 7 is mature wheat and 6 the immature case; a null breaker stands for an automatic
     * harvest, which the tests treat separately from a player's.
     */
    void harvest(Entity breaker, int age) {
        level.setBlockAndUpdate(CROP, ((CropBlock) Blocks.WHEAT).getStateForAge(age));
        level.destroyBlock(CROP, breaker);
    }

    FarmlandExhaustionData exhaustion() {
        return level.getChunkAt(FARMLAND).getData(FarmlandExhaustionAttachment.FARMLAND_DATA.get()).get(FARMLAND);
    }

    Block block() {
        return level.getBlockState(FARMLAND).getBlock();
    }

    /**
     * Five automatic harvests reach level 5, the default maximum, which also turns the farmland to
     * dirt.
     */
    void deadLand() {
        for (int i = 0; i < 5; i++) {
            harvest(null, 7);
        }
    }

    @Test
    void playerHarvestExhaustsFarmlandAndTurnsItToDirt() {
        // One mature player harvest turns farmland to dirt at level 1 with one dirt particle; the
        // record's second value matches the harvest's game time, 0 here and 1 in the save test.
        harvest(player, 7);
        assertEquals(new FarmlandExhaustionData(1, 0), exhaustion());
        assertEquals(Blocks.DIRT, block());
        assertEquals(List.of(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DIRT.defaultBlockState())), level.sentParticles);
    }

    @Test
    void automaticHarvestsAddLevelsUntilMaxUnlessUntracked() {
        for (int i = 1; i < 5; i++) {
            harvest(null, 7);
            assertEquals(i, exhaustion().exhaustionLevel());
            assertEquals(Blocks.FARMLAND, block());
        }
        harvest(null, 7);
        assertEquals(5, exhaustion().exhaustionLevel());
        assertEquals(Blocks.DIRT, block());

        // With automatic harvests untracked, another machine harvest neither raises the kept level
        // 5 nor turns the re-placed farmland to dirt.
        Config.TRACK_AUTOMATIC_HARVESTS.set(false);
        level.setBlockAndUpdate(FARMLAND, Blocks.FARMLAND.defaultBlockState());
        harvest(null, 7);
        assertEquals(5, exhaustion().exhaustionLevel());
        assertEquals(Blocks.FARMLAND, block());
    }

    @Test
    void immatureCropsCountOnlyWhenConfiguredAndDirtOrNetherNever() throws Exception {
        harvest(player, 6);
        assertNull(exhaustion());
        Config.EXHAUST_ONLY_ON_MATURE_CROP.set(false);
        harvest(player, 6);
        assertEquals(1, exhaustion().exhaustionLevel());
        // The counted player harvest above already turned the farmland to dirt, so this mature
        // harvest leaves the level at 1.
        harvest(player, 7);
        assertEquals(1, exhaustion().exhaustionLevel());
        level = openLevel(Level.NETHER);
        placeFarmland();
        harvest(player, 7);
        assertNull(exhaustion());
        assertEquals(Blocks.FARMLAND, block());
    }

    @Test
    void earlyTillingWarnsAndKeepsTheLevel() {
        harvest(player, 7);
        // Tilling before the fallow time succeeds and restores farmland, but the record is kept as
        // it was and one warning is sent.
        assertEquals(InteractionResult.SUCCESS, level.useItemOn(player, HOE, FARMLAND));
        assertEquals(Blocks.FARMLAND, block());
        assertEquals(new FarmlandExhaustionData(1, 0), exhaustion());
        assertEquals(List.of("This land is tired. Leave it fallow longer to let it heal."),
                player.receivedMessages.stream().map(Component::getString).toList());
    }

    @Test
    void fallowTillingHealsOneLevelAtATime() {
        harvest(null, 7);
        harvest(null, 7);
        Config.FALLOW_TICKS_REQUIRED.set(10);
        tickTo(10);
        // At the 10-tick fallow time each tilling heals one level, with a happy villager particle;
        // the second tilling at the same tick heals again, so a heal does not restart the wait.
        level.useItemOn(player, HOE, FARMLAND);
        assertEquals(new FarmlandExhaustionData(1, 0), exhaustion());
        assertTrue(level.sentParticles.contains(ParticleTypes.HAPPY_VILLAGER));
        level.useItemOn(player, HOE, FARMLAND);
        assertNull(exhaustion());
        assertTrue(player.receivedMessages.isEmpty());
    }

    @Test
    void deadLandRefusesTillingUntilRecovered() {
        deadLand();
        // Dead land refuses tilling with a message and smoke until the recovery time passes; after
        // it, one tilling removes the whole record rather than one level.
        assertEquals(InteractionResult.FAIL, level.useItemOn(player, HOE, FARMLAND));
        assertEquals(Blocks.DIRT, block());
        assertEquals("This land is dead. Let it rest before tilling it again.", player.receivedMessages.get(0).getString());
        assertTrue(level.sentParticles.contains(ParticleTypes.SMOKE));

        Config.DEAD_RECOVERY_TICKS.set(10);
        tickTo(10);
        assertEquals(InteractionResult.SUCCESS, level.useItemOn(player, HOE, FARMLAND));
        assertEquals(Blocks.FARMLAND, block());
        assertNull(exhaustion());
    }

    @Test
    void otherToolsAndTillingWithoutAPlayerLeaveTheLevel() {
        deadLand();
        assertEquals(InteractionResult.PASS, level.useItemOn(player, new ItemStack(new Item()), FARMLAND));
        // A hoe used with no player tills even dead land, yet leaves level 5 and sends no message.
        assertEquals(InteractionResult.SUCCESS, level.useItemOn(null, HOE, FARMLAND));
        assertEquals(5, exhaustion().exhaustionLevel());
        assertTrue(player.receivedMessages.isEmpty());
    }

    @Test
    void tiredLandBlocksGrowthAtTheCurvesChance() {
        harvest(null, 7);
        harvest(null, 7);
        // Indexed by curve ordinal, so reordering the GrowthPenaltyCurve constants breaks this;
        // 4000 tries with a 0.04 tolerance allow for random spread.
        double[] expected = {0.632, 0.4, 0.16};
        for (Config.GrowthPenaltyCurve curve : Config.GrowthPenaltyCurve.values()) {
            Config.GROWTH_PENALTY_CURVE.set(curve);
            assertEquals(expected[curve.ordinal()], blockedGrowthShare(4000), 0.04, curve.name());
        }
    }

    @Test
    void deadLandNeverGrowsAndUntrackedLandAlwaysGrows() {
        assertEquals(0.0, blockedGrowthShare(100));
        deadLand();
        // Putting farmland back on the dead dirt keeps the level-5 record, since the block and its
        // chunk data are stored apart.
        level.setBlockAndUpdate(FARMLAND, Blocks.FARMLAND.defaultBlockState());
        assertEquals(1.0, blockedGrowthShare(100));
        assertTrue(level.sentParticles.contains(ParticleTypes.SMOKE));
    }

    @Test
    void exhaustionAndKillsSurviveSaveAndReload() throws Exception {
        // Starting at tick 1 makes the saved harvest time and last kill tick 1 rather than a
        // default 0.
        tickTo(1);
        harvest(null, 7);
        harvest(null, 7);
        for (int i = 0; i < 3; i++) {
            level.kill(new Entity(EntityType.PIG, level), new DamageSource(player));
        }
        level.save();

        // Blocks are not saved, so farmland is placed again; the record and kill counts come back
        // from disk.
        level = openLevel(Level.OVERWORLD);
        placeFarmland();
        MobKillsSavedData kills = level.getDataStorage().computeIfAbsent(MobKillsSavedData.ID);
        assertEquals(new FarmlandExhaustionData(2, 1), exhaustion());
        assertEquals(3.0, kills.getKills(EntityType.PIG));
        assertEquals(1L, kills.getLastKillTick(EntityType.PIG));

        Config.FALLOW_TICKS_REQUIRED.set(10);
        Config.REGEN_INTERVAL_TICKS.set(10);
        Config.REGEN_RATE.set(0.5);
        tickTo(20);
        // Game time reloads at 1, so by tick 20 tilling heals one level to (1, 1) and one decay
        // step at rate 0.5 halves pig kills from 3.0 to 1.5.
        level.useItemOn(new ServerPlayer(level), HOE, FARMLAND);
        assertEquals(new FarmlandExhaustionData(1, 1), exhaustion());
        assertEquals(1.5, kills.getKills(EntityType.PIG));
    }

    double blockedGrowthShare(int attempts) {
        int blocked = 0;
        for (int i = 0; i < attempts; i++) {
            // Resetting to age 0 each try keeps the crop below max age, so a false randomTick
            // means growth was refused.
            level.setBlockAndUpdate(CROP, ((CropBlock) Blocks.WHEAT).getStateForAge(0));
            blocked += level.randomTick(CROP) ? 0 : 1;
        }
        return (double) blocked / attempts;
    }
}
