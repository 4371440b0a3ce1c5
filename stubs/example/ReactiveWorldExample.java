// The example: loads the mod as the client, plays farmland and fauna actions, saves, and prints what the mod did.
package example;

import com.alrito.reactiveworld.data.*;

import java.nio.file.*;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public class ReactiveWorldExample {
    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.log.com.alrito.reactiveworld", "debug");
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
        ModLoader.load(Dist.CLIENT, gameDir, "Alex");

        Path save = gameDir.resolve("saves/example");
        if (Files.exists(save)) {
            try (Stream<Path> files = Files.walk(save)) {
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        // The game's ServerLevel is not built from just a dimension key and a save folder; this
        // stub level also provides the kill, spawn, random-tick and item-use helpers called below.
        ServerLevel level = new ServerLevel(Level.OVERWORLD, save);
        ServerPlayer player = new ServerPlayer(level);
        CropBlock wheat = (CropBlock) Blocks.WHEAT;
        BlockPos farmland = new BlockPos(0, 64, 0);
        BlockPos crop = new BlockPos(0, 65, 0);

        level.setBlockAndUpdate(farmland, Blocks.FARMLAND.defaultBlockState());
        level.setBlockAndUpdate(crop, wheat.getStateForAge(7));
        level.destroyBlock(crop, player);
        System.out.println("Harvest: farmland is now " + level.getBlockState(farmland) + ", exhaustion " + exhaustion(level, farmland)
                + ", particles " + level.sentParticles);

        System.out.println("Early re-tilling: " + level.useItemOn(player, new ItemStack(new HoeItem()), farmland) + ", block "
                + level.getBlockState(farmland) + ", exhaustion " + exhaustion(level, farmland)
                + ", message \"" + player.receivedMessages.get(0).getString() + "\"");

        int grown = 0;
        for (int i = 0; i < 20; i++) {
            level.setBlockAndUpdate(crop, wheat.getStateForAge(0));
            grown += level.randomTick(crop) ? 1 : 0;
        }
        System.out.println("Growth on tired land: " + grown + " of 20 growth ticks went through");

        for (int i = 0; i < 20; i++) {
            level.kill(new Entity(EntityType.PIG, level), new DamageSource(player));
        }
        MobKillsSavedData kills = level.getDataStorage().computeIfAbsent(MobKillsSavedData.ID);
        System.out.println("Pig kills: " + kills.getKills(EntityType.PIG));

        int cancelled = 0;
        for (int i = 0; i < 10; i++) {
            cancelled += level.spawn(EntityType.PIG, EntitySpawnReason.NATURAL) ? 0 : 1;
        }
        System.out.println("Natural pig spawns cancelled: " + cancelled + " of 10; a bred pig spawned: "
                + level.spawn(EntityType.PIG, EntitySpawnReason.BREEDING));

        while (level.getGameTime() < 144000) {
            level.tick();
        }
        System.out.println("Regeneration at tick " + level.getGameTime() + ": pig kills " + kills.getKills(EntityType.PIG));

        level.save();
        System.out.println("Saved to " + save.toAbsolutePath());
    }

    private static Object exhaustion(ServerLevel level, BlockPos pos) {
        return level.getChunkAt(pos).getData(FarmlandExhaustionAttachment.FARMLAND_DATA.get()).get(pos);
    }
}
