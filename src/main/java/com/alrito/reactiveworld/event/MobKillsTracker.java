/*
 * Counts overworld deaths whose damage source entity is a player, adding one kill per entity type
 * to the world's persistent kill store, which the spawn listener reads and the periodic
 * regeneration pass modifies.
 */
package com.alrito.reactiveworld.event;

import com.alrito.reactiveworld.ReactiveWorld;
import com.alrito.reactiveworld.data.MobKillsSavedData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = "reactiveworld")
public class MobKillsTracker {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {

        if (!event.getEntity().level().dimension().equals(ServerLevel.OVERWORLD)) return;

        // Only kills credited to a player count; deaths caused by mobs or the environment, or with
        // no source entity, are ignored.
        if (!(event.getSource().getEntity() instanceof Player)) return;

        if(event.getEntity().level().isClientSide()) return;

        ServerLevel serverLevel = (ServerLevel) event.getEntity().level();
        MobKillsSavedData data = serverLevel.getDataStorage().computeIfAbsent(MobKillsSavedData.ID);
        data.addKill(event.getEntity().getType());

        ReactiveWorld.LOGGER.debug("Kill saved: {} (total: {})",
               event.getEntity().getType(), data.getKills(event.getEntity().getType()));
    }
}
