package com.alrito.reactiveworld.event;

import com.alrito.reactiveworld.Config;
import com.alrito.reactiveworld.ReactiveWorld;
import com.alrito.reactiveworld.data.MobKillsSavedData;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Manages the global fauna regeneration over time.
 * 
 * Regeneration is a global operation that doesn't depend on spawned mobs,
 * so this event runs on every overworld tick and checks if it's time to apply it.
 */
@EventBusSubscriber(modid = "reactiveworld")
public class FaunaRegenerationManager {

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }

        if (!serverLevel.dimension().equals(ServerLevel.OVERWORLD)) {
            return;
        }

        // Runs only when game time is a multiple of REGEN_INTERVAL_TICKS, e.g. 6000 fires at ticks
        // 0, 6000 and 12000. A zero interval makes the remainder throw ArithmeticException.
        long currentTick = serverLevel.getGameTime();
        
        // Check if it's time to regenerate
        if (currentTick % Config.REGEN_INTERVAL_TICKS.get() != 0) {
            return;
        }

        // The saved data is created on first access, so regeneration can run before any kill is
        // recorded.
        MobKillsSavedData data = serverLevel.getDataStorage().computeIfAbsent(MobKillsSavedData.ID);
        data.applyRegeneration();

        ReactiveWorld.LOGGER.debug("Fauna regeneration applied at tick {}", currentTick);
    }
}
