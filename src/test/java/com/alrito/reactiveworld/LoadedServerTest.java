package com.alrito.reactiveworld;

import java.nio.file.Path;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the mod as the dedicated server does, once per test class, and gives each test a new overworld
 * with a player. Settings changed by a test are reset to their defaults after it.
 */
abstract class LoadedServerTest {
    @TempDir
    static Path gameDir;
    @TempDir
    Path worldDir;
    ServerLevel level;
    ServerPlayer player;

    @BeforeAll
    static void loadAsServer() throws Exception {
        ModLoader.load(Dist.DEDICATED_SERVER, gameDir, "Tester");
    }

    @BeforeEach
    void newLevel() throws Exception {
        level = openLevel(Level.OVERWORLD);
        player = new ServerPlayer(level);
    }

    @AfterEach
    void restoreSettings() {
        Config.SPEC.load(com.electronwill.nightconfig.core.Config.inMemory());
    }

    ServerLevel openLevel(ResourceKey<Level> dimension) throws Exception {
        return new ServerLevel(dimension, worldDir);
    }

    void tickTo(long gameTime) {
        while (level.getGameTime() < gameTime) {
            level.tick();
        }
    }
}
