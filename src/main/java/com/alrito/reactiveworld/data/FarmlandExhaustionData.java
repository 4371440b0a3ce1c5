/*
 * Per-block farmland record that pairs an exhaustion level with the game tick of the last harvest.
 * Its codec stores them under the keys "exhaustion" and "lastHarvestTick".
 */
package com.alrito.reactiveworld.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record FarmlandExhaustionData(int exhaustionLevel, long lastHarvestTick) {
    public static final Codec<FarmlandExhaustionData> CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
            Codec.INT.fieldOf("exhaustion").forGetter(FarmlandExhaustionData::exhaustionLevel),
            Codec.LONG.fieldOf("lastHarvestTick").forGetter(FarmlandExhaustionData::lastHarvestTick)
        ).apply(instance, FarmlandExhaustionData::new)
    );
}
