package com.alrito.reactiveworld.event;

import com.alrito.reactiveworld.Config;
import com.alrito.reactiveworld.ReactiveWorld;
import com.alrito.reactiveworld.data.FarmlandExhaustionAttachment;
import com.alrito.reactiveworld.data.FarmlandExhaustionData;

import java.util.HashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.block.CropGrowEvent;

/**
 * Tracks farmland exhaustion caused by crop harvests and player tilling,
 * and handles all farmland-related event interactions:
 *
 * <ul>
 *   <li>{@link #onCropBreak(BlockDropsEvent)} — increments the exhaustion level on harvest.</li>
 *   <li>{@link #onHoeUse(UseItemOnBlockEvent)} — applies fallow mechanics on player re-tilling.</li>
 *   <li>{@link #onCropGrowthAttempt(CropGrowEvent.Pre)} — probabilistically slows growth on
 *       exhausted farmland using the configured {@link Config.GrowthPenaltyCurve}.</li>
 * </ul>
 *
 * <h3>Farmland states:</h3>
 * <ul>
 *   <li><b>Exhaustion 1..MAX-1:</b> fertile but weakened. Progressive crop growth slowdown.</li>
 *   <li><b>Exhaustion &gt;= MAX:</b> "dead land". Crops cannot grow and tilling is blocked
 *       until {@code DEAD_RECOVERY_TICKS} have passed since the last harvest.</li>
 * </ul>
 *
 * <h3>Land recovery:</h3>
 * <ul>
 *   <li>Weakened land: each tilling done at least {@code FALLOW_TICKS_REQUIRED} ticks after the
 *       last harvest heals one exhaustion level.</li>
 *   <li>Dead land: tilling after {@code DEAD_RECOVERY_TICKS} returns it to fully
 *       fertile (exhaustion 0).</li>
 * </ul>
 */
@EventBusSubscriber(modid = "reactiveworld")
public class FarmlandExhaustionTracker {

    /**
     * Origin of a harvest event, used to decide whether the farmland is turned into dirt.
     * <ul>
     *   <li>{@link #PLAYER} — harvested by a player. The farmland is always turned into dirt.</li>
     *   <li>{@link #AUTOMATIC} — harvested by a machine or non-player mob. The farmland is turned
     *       into dirt only when it reaches max exhaustion.</li>
     * </ul>
     */
    private enum HarvestOrigin {
        PLAYER, AUTOMATIC;

        /**
         * If the breaker is a {@link ServerPlayer}, the harvest is considered PLAYER; otherwise AUTOMATIC.
         *
         * @param breaker The entity that broke the crop block, or null
         * @return PLAYER if the breaker is a player, AUTOMATIC otherwise
         */
        static HarvestOrigin from(@Nullable Entity breaker) {
            // A null breaker fails instanceof, so breaks with no causing entity count as
            // AUTOMATIC.
            return breaker instanceof ServerPlayer ? PLAYER : AUTOMATIC;
        }
    }

    /**
     * Listens for crop block breaks and increments the exhaustion level (+1) on the
     * farmland beneath the crop. Only fully grown crops trigger the increment if configured.
     * The origin of the break (player vs. automatic) is used to determine if the
     * farmland should be converted to dirt.
     *
     * @param event The block drops event to handle
     */
    @SubscribeEvent
    public static void onCropBreak(BlockDropsEvent event) {
        ServerLevel serverLevel = event.getLevel();

        // Exhaustion is tracked only in the overworld; other dimensions never create entries.
        if (!serverLevel.dimension().equals(ServerLevel.OVERWORLD)) return;

        BlockState state = event.getState();
        if (!(state.getBlock() instanceof CropBlock crop)) return;

        // Only increment exhaustion for fully grown crops if configured.
        if (Config.EXHAUST_ONLY_ON_MATURE_CROP.get() && !crop.isMaxAge(state)) return;

        // Determine if the crop was harvested by a player or automatically.
        HarvestOrigin origin = HarvestOrigin.from(event.getBreaker());

        // Skip if we're not tracking automatic harvests and this one is automatic.
        if (origin == HarvestOrigin.AUTOMATIC && !Config.TRACK_AUTOMATIC_HARVESTS.get()) return;

        // Exhaustion is stored on the farmland below the crop, keyed by that position.
        BlockPos farmlandPos = event.getPos().below();

        // Only apply to farmland blocks; skip if anything else is underneath (e.g. dirt, sand, etc.)
        if (!serverLevel.getBlockState(farmlandPos).is(Blocks.FARMLAND)) return;

        applyExhaustion(serverLevel, farmlandPos, origin);
    }

    /**
     * Increments the exhaustion level (+1) on the farmland at the given position.
     * The farmland is converted to dirt on player harvests, and on automatic
     * harvests once it reaches max exhaustion.
     *
     * @param level        The server level containing the farmland
     * @param farmlandPos  The position of the farmland to update
     * @param origin       The origin of the harvest (player vs. automatic)
     */
    private static void applyExhaustion(ServerLevel level, BlockPos farmlandPos, HarvestOrigin origin) {
        LevelChunk chunk = level.getChunkAt(farmlandPos);
        HashMap<BlockPos, FarmlandExhaustionData> map =
                chunk.getData(FarmlandExhaustionAttachment.FARMLAND_DATA.get());

        FarmlandExhaustionData existing = map.get(farmlandPos);
        long currentTick = level.getGameTime();
        // An untracked position starts at 1. Each harvest adds one with no upper cap, so a level
        // can pass MAX_EXHAUSTION_LEVEL.
        int newLevel = (existing == null) ? 1 : existing.exhaustionLevel() + 1;

        // Overwriting lastHarvestTick restarts both the fallow and the dead-recovery clocks on
        // every harvest.
        map.put(farmlandPos, new FarmlandExhaustionData(newLevel, currentTick));
        chunk.markUnsaved(); // Ensure the attachment data is saved to disk

        ReactiveWorld.LOGGER.debug("[{}] Farmland exhausted at {} | exhaustion: {} -> {}",
                origin, farmlandPos,
                existing == null ? 0 : existing.exhaustionLevel(),
                newLevel);

        // With max 4, automatic harvests leave farmland at levels 1 to 3, and the fourth turns it
        // to dirt. A player harvest always does. The map entry is kept either way, so re-tilling
        // the dirt finds the old level.
        boolean shouldConvertToDirt = origin == HarvestOrigin.PLAYER
                || newLevel >= Config.MAX_EXHAUSTION_LEVEL.get();

        if (shouldConvertToDirt) {
            level.setBlockAndUpdate(farmlandPos, Blocks.DIRT.defaultBlockState());
        }

        // Dirt particles are sent whether or not the block was converted.
        level.sendParticles(
                new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DIRT.defaultBlockState()),
                farmlandPos.getX() + 0.5, farmlandPos.getY() + 1.0, farmlandPos.getZ() + 0.5,
                12, 0.4, 0.2, 0.4, 0.05
        );
    }

    /**
     * Handles tilling interactions. Applies the fallow heal to weakened land and
     * blocks tilling on dead land (exhaustion &gt;= MAX) until it has recovered.
     *
     * @param event The item use on block event to handle
     */
    @SubscribeEvent
    public static void onHoeUse(UseItemOnBlockEvent event) {
        // The event fires once per use phase. Handling only this phase keeps one click from being
        // processed more than once.
        if (event.getUsePhase() != UseItemOnBlockEvent.UsePhase.ITEM_AFTER_BLOCK) return;
        if (event.getLevel().isClientSide()) return;
        // This is the cast the later code relies on; the client check above alone does not provide
        // it.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;

        if (!serverLevel.dimension().equals(ServerLevel.OVERWORLD)) return;

        // Only react to hoes
        if (!(event.getItemStack().getItem() instanceof HoeItem)) return;

        // If the player isn't a ServerPlayer (e.g. a dispenser or machine), skip player-specific logic.
        if (!(event.getPlayer() instanceof ServerPlayer serverPlayer)) return;

        // Tilling by non-players has already returned above, so it never heals land and is never
        // blocked on dead land.
        BlockPos pos = event.getPos();
        BlockState blockState = serverLevel.getBlockState(pos);

        // Only proceed if this block would be tilled by this hoe (dirt/grass) OR if it's already farmland.
        BlockState toolModifiedState = blockState.getToolModifiedState(
                event.getUseOnContext(),
                ItemAbilities.HOE_TILL,
                true);
        // Existing farmland has no till result, so it is admitted explicitly. Hoeing farmland in
        // place therefore also counts as tilling here.
        if (toolModifiedState == null && !blockState.is(Blocks.FARMLAND)) return;

        LevelChunk chunk = serverLevel.getChunkAt(pos);
        HashMap<BlockPos, FarmlandExhaustionData> map =
                chunk.getData(FarmlandExhaustionAttachment.FARMLAND_DATA.get());

        FarmlandExhaustionData data = map.get(pos);
        if (data == null) return; // No data for this position means untracked farmland

        processTilling(event, serverLevel, pos, serverPlayer, data, chunk, map);
    }

    /**
     * Processes the tilling interaction based on the current state of the farmland.
     *
     * @param event        The original use item on block event, used to cancel if needed
     * @param level        The server level containing the farmland
     * @param pos          The position of the farmland being tilled
     * @param player       The player performing the tilling action
     * @param data         The current exhaustion data for the farmland
     * @param chunk        The chunk containing the farmland, used to mark it as dirty if we modify its attachment data
     * @param map          The attachment data map for the farmland
     */
    private static void processTilling(
            UseItemOnBlockEvent event,
            ServerLevel level,
            BlockPos pos,
            ServerPlayer player,
            FarmlandExhaustionData data,
            LevelChunk chunk,
            HashMap<BlockPos, FarmlandExhaustionData> map) {

        // Example: harvest at tick 1000, tilled at 7000, gives ticksSince 6000, which is compared
        // with the fallow or dead-recovery threshold.
        long ticksSince = level.getGameTime() - data.lastHarvestTick();
        int max = Config.MAX_EXHAUSTION_LEVEL.get();
        int fallow = Config.FALLOW_TICKS_REQUIRED.get();
        int deadRecovery = Config.DEAD_RECOVERY_TICKS.get();

        // Dead land: block the tilling and inform the player until the land has recovered.
        if (data.exhaustionLevel() >= max) {
            // Dead land checks only DEAD_RECOVERY_TICKS; the fallow period plays no part here.
            if (ticksSince < deadRecovery) {
                // Cancelling with FAIL stops the hoe's own tilling, so the block stays as it is.
                event.cancelWithResult(InteractionResult.FAIL);
                player.sendSystemMessage(Component.translatable("reactiveworld.message.dead_land"), true);

                ReactiveWorld.LOGGER.debug(
                        "[PLAYER] Tilling blocked at {} | exhaustion: {}/{} | ticksSince: {}/{}",
                        pos, data.exhaustionLevel(), max, ticksSince, deadRecovery);

                level.sendParticles(ParticleTypes.SMOKE,
                        pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5,
                        15, 0.4, 0.1, 0.4, 0.02);
            } else {
                // Land has rested long enough: let the tilling succeed and reset the attachment.
                map.remove(pos);
                chunk.markUnsaved();

                ReactiveWorld.LOGGER.debug(
                        "[PLAYER] Land recovered at {} after {} ticks", pos, ticksSince);

                sendHappyParticles(level, pos);
            }
            // Dead land must not fall through to the fallow heal in the same click.
            return;
        }

        // Weakened land: warn if tilled before the fallow period has elapsed
        if (ticksSince < fallow) {
            // Early tilling only warns. The tilling still happens, and the level and harvest tick
            // are left unchanged.
            player.sendSystemMessage(Component.translatable("reactiveworld.message.tired_land"), true);
            ReactiveWorld.LOGGER.debug(
                    "[PLAYER] Tilling on tired land at {} | exhaustion: {}/{} | ticksSince: {}/{}",
                    pos, data.exhaustionLevel(), max, ticksSince, fallow);

            level.sendParticles(new DustParticleOptions(0xFF5500, 1.5f),
                    pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5,
                    10, 0.4, 0.1, 0.4, 0);
        } else {
            // Fallow time elapsed: heal one level of exhaustion.
            int newLevel = data.exhaustionLevel() - 1;
            // Healing from level 1 removes the entry, so this path never stores a level of 0.
            if (newLevel <= 0) {
                map.remove(pos);
            } else {
                // The original harvest tick is kept. Once fallow has elapsed, every further
                // tilling heals one more level, e.g. 3 -> 2 -> 1 -> removed.
                map.put(pos, new FarmlandExhaustionData(newLevel, data.lastHarvestTick()));
            }
            chunk.markUnsaved();

            ReactiveWorld.LOGGER.debug(
                    "[PLAYER] Fallow respected at {} | exhaustion: {} -> {} | ticksSince: {}",
                    pos, data.exhaustionLevel(), newLevel, ticksSince);

            sendHappyParticles(level, pos);
        }
    }

    /**
     * Intercepts crop growth attempts and either fully cancels or probabilistically
     * blocks them on exhausted farmland. Two modes:
     *
     * <ul>
     *   <li><b>Dead land (level &gt;= MAX, ticksSince &lt; DEAD_RECOVERY_TICKS):</b>
     *       Growth is always blocked.</li>
     *   <li><b>Otherwise, with exhaustion &gt; 0:</b>
     *       Growth is blocked probabilistically according to {@link Config#GROWTH_PENALTY_CURVE},
     *       simulating degraded but still fertile soil.</li>
     * </ul>
     *
     * @param event The crop grow attempt event to potentially cancel
     */
    @SubscribeEvent
    public static void onCropGrowthAttempt(CropGrowEvent.Pre event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;

        if (!serverLevel.dimension().equals(ServerLevel.OVERWORLD)) return;

        BlockPos farmlandPos = event.getPos().below();
        if (!serverLevel.getBlockState(farmlandPos).is(Blocks.FARMLAND)) return;

        LevelChunk chunk = serverLevel.getChunkAt(farmlandPos);
        HashMap<BlockPos, FarmlandExhaustionData> map =
                chunk.getData(FarmlandExhaustionAttachment.FARMLAND_DATA.get());

        FarmlandExhaustionData data = map.get(farmlandPos);
        if (data == null) return; // No data for this position means untracked farmland

        long ticksSince = serverLevel.getGameTime() - data.lastHarvestTick();
        int max = Config.MAX_EXHAUSTION_LEVEL.get();
        int deadRecovery = Config.DEAD_RECOVERY_TICKS.get();

        // Dead land past its recovery time is not freed here. It falls into the probabilistic
        // branch until a player tills it.
        if (data.exhaustionLevel() >= max && ticksSince < deadRecovery) {
            event.setResult(CropGrowEvent.Pre.Result.DO_NOT_GROW);
            ReactiveWorld.LOGGER.debug(
                    "[CROP] Growth blocked at {} | exhaustion: {}/{} | ticksSince: {}/{}",
                    farmlandPos, data.exhaustionLevel(), max, ticksSince, deadRecovery);

            serverLevel.sendParticles(ParticleTypes.SMOKE,
                    event.getPos().getX() + 0.5, event.getPos().getY() + 1.0, event.getPos().getZ() + 0.5,
                    8, 0.3, 0.1, 0.3, 0.02);

        } else if (data.exhaustionLevel() > 0) {
            // Probabilistically block growth according to the configured curve.
            double cancelChance = Config.GROWTH_PENALTY_CURVE.get().apply(data.exhaustionLevel(), max);

            // A curve value of 1 or more always blocks and 0 or less never does. For example, 0.3
            // blocks about 30% of growth attempts.
            if (RandomSource.create().nextDouble() < cancelChance) {
                event.setResult(CropGrowEvent.Pre.Result.DO_NOT_GROW);
                ReactiveWorld.LOGGER.debug(
                        "[CROP] Growth slowed at {} | exhaustion: {}/{} | curve: {} | cancelChance: {}%",
                        farmlandPos, data.exhaustionLevel(), max,
                        Config.GROWTH_PENALTY_CURVE.get(), (int)(cancelChance * 100));
            }
        }
        // exhaustionLevel == 0: fertile land; let vanilla growth proceed normally
    }

    /** Helper method to send happy villager particles on fallow heal or land recovery. */
    private static void sendHappyParticles(ServerLevel level, BlockPos pos) {
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5,
                8, 0.4, 0.2, 0.4, 0);
    }
}
