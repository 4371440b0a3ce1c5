// Stand-in for the game's server level: blocks, time, chunks, saved data, and host actions posting the game's events.
package net.minecraft.server.level;

import com.google.gson.*;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.living.*;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.block.CropGrowEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level {
    public static final Gson GSON = new GsonBuilder().setPrettyPrinting()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public final List<ParticleOptions> sentParticles = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<String, LevelChunk> chunks = new HashMap<>();
    private final Map<String, Object> savedChunks;
    private final Path folder;
    private final DimensionDataStorage dataStorage;
    private long gameTime;

    @SuppressWarnings("unchecked")
    public ServerLevel(ResourceKey<Level> dimension, Path folder) throws IOException {
        super(dimension);
        this.folder = folder;
        this.dataStorage = new DimensionDataStorage(this, folder.resolve("data"));
        Path file = folder.resolve("level.json");
        Map<String, Object> saved = Files.exists(file)
                ? GSON.fromJson(Files.readString(file), Map.class)
                : Map.of("gameTime", 0L, "chunks", new HashMap<>());
        this.gameTime = ((Number) saved.get("gameTime")).longValue();
        this.savedChunks = (Map<String, Object>) saved.get("chunks");
    }

    public long getGameTime() {
        return gameTime;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    @SuppressWarnings("unchecked")
    public LevelChunk getChunkAt(BlockPos pos) {
        String key = (pos.getX() >> 4) + "," + (pos.getZ() >> 4);
        return chunks.computeIfAbsent(key, k -> new LevelChunk((Map<String, Object>) savedChunks.getOrDefault(k, Map.of())));
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    /**
     * Records only the options; position, count and spread are ignored and nothing reaches
     * players, unlike the game, which sends particle packets to nearby players.
     */
    public void sendParticles(ParticleOptions options, double x, double y, double z,
                              int count, double xDist, double yDist, double zDist, double speed) {
        sentParticles.add(options);
    }

    /**
     * Only LevelTickEvent.Post is posted here, with no Pre event and no scheduled or random ticks
     * run.
     */
    public void tick() {
        gameTime++;
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }

    public void destroyBlock(BlockPos pos, @Nullable Entity breaker) {
        NeoForge.EVENT_BUS.post(new BlockDropsEvent(this, pos, getBlockState(pos), breaker));
        setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    public InteractionResult useItemOn(@Nullable Player player, ItemStack stack, BlockPos pos) {
        UseOnContext context = new UseOnContext(this, player, stack, pos);
        for (UseItemOnBlockEvent.UsePhase phase : UseItemOnBlockEvent.UsePhase.values()) {
            UseItemOnBlockEvent event = NeoForge.EVENT_BUS.post(new UseItemOnBlockEvent(context, phase));
            if (event.isCanceled()) {
                return event.getCancellationResult();
            }
        }
        BlockState tilled = getBlockState(pos).getToolModifiedState(context, ItemAbilities.HOE_TILL, false);
        if (!(stack.getItem() instanceof HoeItem) || tilled == null) {
            return InteractionResult.PASS;
        }
        setBlockAndUpdate(pos, tilled);
        return InteractionResult.SUCCESS;
    }

    /**
     * Grows one age step on every call unless the event refuses; the game's crop growth also
     * depends on light and a random chance.
     */
    public boolean randomTick(BlockPos pos) {
        BlockState state = getBlockState(pos);
        if (!(state.getBlock() instanceof CropBlock crop) || crop.isMaxAge(state)
                || NeoForge.EVENT_BUS.post(new CropGrowEvent.Pre(this, pos)).getResult() == CropGrowEvent.Pre.Result.DO_NOT_GROW) {
            return false;
        }
        setBlockAndUpdate(pos, crop.getStateForAge(state.age() + 1));
        return true;
    }

    public void kill(Entity entity, DamageSource source) {
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(entity, source));
    }

    public boolean spawn(EntityType<?> type, EntitySpawnReason reason) {
        return !NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(new Entity(type, this), reason)).isSpawnCancelled();
    }

    /**
     * Writes game time and chunk data as JSON; blocks placed with setBlockAndUpdate are not saved,
     * unlike the game's region files.
     */
    public void save() throws IOException {
        chunks.forEach((key, chunk) -> {
            if (chunk.isUnsaved()) {
                savedChunks.put(key, chunk.save());
            }
        });
        Files.createDirectories(folder);
        Files.writeString(folder.resolve("level.json"), GSON.toJson(Map.of("gameTime", gameTime, "chunks", savedChunks)));
        dataStorage.save();
    }
}
