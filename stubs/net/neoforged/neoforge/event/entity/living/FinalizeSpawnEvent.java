// Stand-in for the loader's event posted before an entity spawns.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.*;
import net.neoforged.bus.api.Event;

public class FinalizeSpawnEvent extends Event {
    private final Entity entity;
    private final EntitySpawnReason spawnType;
    private boolean spawnCancelled;

    /**
     * Holds only the entity and reason, where the real event adds position and difficulty.
     */
    public FinalizeSpawnEvent(Entity entity, EntitySpawnReason spawnType) {
        this.entity = entity;
        this.spawnType = spawnType;
    }

    public Entity getEntity() {
        return entity;
    }

    public EntitySpawnReason getSpawnType() {
        return spawnType;
    }

    public void setSpawnCancelled(boolean cancel) {
        spawnCancelled = cancel;
    }

    public boolean isSpawnCancelled() {
        return spawnCancelled;
    }
}
