/*
 * Thins natural and chunk-generation spawns of a fixed set of passive and aquatic mob types, based
 * on how many of each type players have killed, as stored in the shared kill store. A spawn's
 * cancel chance follows a logistic curve in the kill count, so lightly hunted types spawn almost
 * normally and heavily hunted ones become rare.
 */
package com.alrito.reactiveworld.event;

import com.alrito.reactiveworld.Config;
import com.alrito.reactiveworld.ReactiveWorld;
import com.alrito.reactiveworld.data.MobKillsSavedData;

import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

@EventBusSubscriber(modid = "reactiveworld")
public class MobsSpawnsManager {

    /**
     * Only these types are affected; any unlisted type spawns untouched, even though kills of
     * every type are still counted.
     */
    private static final Set<EntityType<?>> trackedMobs = Set.of(
        EntityType.BEE,
        EntityType.AXOLOTL,
        EntityType.CAT,
        EntityType.HORSE,
        EntityType.GOAT,
        EntityType.PIG,
        EntityType.DOLPHIN,
        EntityType.CAMEL,
        EntityType.FROG,
        EntityType.LLAMA,
        EntityType.RABBIT,
        EntityType.WOLF,
        EntityType.SHEEP,
        EntityType.MULE,
        EntityType.OCELOT,
        EntityType.POLAR_BEAR,
        EntityType.PANDA,
        EntityType.PARROT,
        EntityType.CHICKEN,
        EntityType.SQUID,
        EntityType.GLOW_SQUID,
        EntityType.FOX,
        EntityType.ARMADILLO,
        EntityType.TADPOLE,
        EntityType.COW,
        EntityType.DONKEY,
        EntityType.COD,
        EntityType.SALMON,
        EntityType.TROPICAL_FISH,
        EntityType.PUFFERFISH
    );

    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {

        if (event.getEntity().level().isClientSide()) return;

        // Only natural and chunk-generation spawns are thinned; every other spawn reason is left
        // alone.
        if (event.getSpawnType() != EntitySpawnReason.NATURAL
                && event.getSpawnType() != EntitySpawnReason.CHUNK_GENERATION) return;

        Entity entity = event.getEntity();

        // If not a tracked mob, return
        if (!trackedMobs.contains(entity.getType())) return;

        ServerLevel serverLevel = (ServerLevel) event.getEntity().level();

        MobKillsSavedData data = serverLevel.getDataStorage().computeIfAbsent(MobKillsSavedData.ID);

        double kills = data.getKills(entity.getType());

        if (kills < 1) return; // Less than one kill recorded for this mob type, allow spawn

        int sigmoid_k0 = Config.SIGMOID_K0.get();

        // Sigmoid cancel chance: 0.5 when kills equal k0, steepness set by a
        double sigmoid_a = Config.SIGMOID_A.get();
        // Example: with k0 = 20 and a = 0.2, 10 kills give 1/(1+e^2) ≈ 0.12, 20 kills give 0.5,
        // and 30 kills give about 0.88.
        double cancelChance = (1.0 / (1.0 + Math.exp(-(kills - sigmoid_k0) * sigmoid_a)));

        // The roll uses the spawning entity's own random source.
        if (entity.getRandom().nextDouble() < cancelChance) {
            event.setSpawnCancelled(true);
            ReactiveWorld.LOGGER.debug("Spawn cancelled: {} (kills: {}, cancelChance: {}%)", entity.getType(), kills, cancelChance * 100);
        }
    }
}
