// Stand-in for the game's level: its dimension.
package net.minecraft.world.level;

import net.minecraft.resources.*;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "overworld"));
    public static final ResourceKey<Level> NETHER = new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "the_nether"));

    private final ResourceKey<Level> dimension;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    // Only server levels are run here.
    public boolean isClientSide() {
        // Always false here, unlike the game, where client levels give true.
        return false;
    }
}
