/*
 * Per-level saved data that keeps a decaying kill count and the tick of the last kill for each
 * entity type, keyed by registry id. addKill adds 1 to the count and stamps the current game time.
 * applyRegeneration shrinks counts for types that have been idle long enough, and it removes
 * entries whose count has fallen below 1. The getters return 0 for types with no entry. Each
 * change calls setDirty so the data is saved.
 */
package com.alrito.reactiveworld.data;

import com.alrito.reactiveworld.Config;
import com.alrito.reactiveworld.ReactiveWorld;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import org.jetbrains.annotations.NotNull;

public class MobKillsSavedData extends SavedData {
    private final ServerLevel level;
    private final Map<Identifier, Double> kills;
    private final Map<Identifier, Long> lastKillTick;

    /**
     * RecordCodecBuilder.point supplies the server level to the decoder without writing it to the
     * save; only the two maps are serialized.
     */
    public static final SavedDataType<@NotNull MobKillsSavedData> ID = new SavedDataType<>(
        Identifier.fromNamespaceAndPath("reactiveworld", "mob_kills"),
        MobKillsSavedData::new,
        (level) -> RecordCodecBuilder.create((instance) -> instance.group(
            RecordCodecBuilder.point(level),
            Codec.unboundedMap(Identifier.CODEC, Codec.DOUBLE).fieldOf("kills").forGetter(data -> data.kills),
            Codec.unboundedMap(Identifier.CODEC, Codec.LONG).fieldOf("lastKillTick").forGetter(data -> data.lastKillTick)
        ).apply(instance, (serverLevel, savedKills, savedLastKillTick) -> new MobKillsSavedData(serverLevel, savedKills, savedLastKillTick)))
    );

    public MobKillsSavedData(ServerLevel level) {
        this.level = level;
        this.kills = new HashMap<>();
        this.lastKillTick = new HashMap<>();
    }

    public MobKillsSavedData(ServerLevel level, Map<Identifier, Double> kills, Map<Identifier, Long> lastKillTick) {
        this.level = level;
        // Copies both maps so later put and remove calls work on HashMaps this instance owns,
        // whatever map type was passed in.
        this.kills = new HashMap<>(kills);
        this.lastKillTick = new HashMap<>(lastKillTick);
    }

    public double getKills(EntityType<?> type) {
        Identifier key = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        // A type that has never been killed, or has been removed by regeneration, reads as 0.0.
        return kills.getOrDefault(key, 0.0);
    }

    public long getLastKillTick(EntityType<?> type) {
        Identifier key = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        return lastKillTick.getOrDefault(key, 0L);
    }

    public void applyRegeneration() {
        double regenRate = Config.REGEN_RATE.get();
        int regenInterval = Config.REGEN_INTERVAL_TICKS.get();
        double regenIntervalMultiplier = Config.REGEN_INTERVAL_MULTIPLIER.get();
        long currentTick = level.getGameTime();

        boolean changed = false;
        // Copy the set of keys to avoid ConcurrentModificationException
        Set<Identifier> keysCopy = new HashSet<>(kills.keySet());

        for (Identifier key : keysCopy) {
            double current = kills.get(key);
            // Entries below 1.0 are not decayed further; the else branch deletes them.
            if (current >= 1.0) {
                // Check if enough game time has passed since the last kill
                long lastTick = lastKillTick.getOrDefault(key, 0L);
                long ticksElapsed = currentTick - lastTick;

                // With the defaults the threshold is 72000 × 1.5 = 108000 ticks; the int is
                // widened to double for the comparison.
                if (ticksElapsed >= regenInterval * regenIntervalMultiplier) {
                    // Geometric decay: 50 becomes 49.0, then 48.02. A count that drops below 1 is
                    // removed on a later call.
                    double regenerated = Math.max(0, current * (1 - regenRate));
                    // A rate of 0 leaves the count equal, so nothing is written and the data is
                    // not marked dirty.
                    if (regenerated < current) {
                        ReactiveWorld.LOGGER.debug("Regenerating kills for {}: {} -> {} ({}% reduction)",
                                key, current, regenerated, regenRate * 100);
                        kills.put(key, regenerated);
                        changed = true;
                    }
                } else {
                    ReactiveWorld.LOGGER.debug("Skipping regeneration for {}: only {} ticks elapsed since last kill (need {})",
                            key, ticksElapsed, regenInterval * regenIntervalMultiplier);
                }
            } else {
                // Remove if k is too low
                kills.remove(key);
                // Removes the matching tick as well, so both maps keep the same keys.
                lastKillTick.remove(key);
                changed = true;
            }
        }

        // Marks the data for saving only when an entry actually changed.
        if (changed) {
            setDirty();
        }
    }

    public void addKill(EntityType<?> type) {
        Identifier key = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        // Inserts 1.0 for a new type, or adds 1.0 to the existing count.
        kills.merge(key, 1.0, Double::sum);
        // Restamping resets the idle timer, so regeneration waits the full threshold again after
        // every kill.
        lastKillTick.put(key, level.getGameTime());
        setDirty();
    }
}
