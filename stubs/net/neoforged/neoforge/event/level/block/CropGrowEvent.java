// Stand-in for the loader's crop growth events.
package net.neoforged.neoforge.event.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public abstract class CropGrowEvent extends Event {
    public static class Pre extends CropGrowEvent {
        private final Level level;
        private final BlockPos pos;
        private Result result = Result.DEFAULT;

        public Pre(Level level, BlockPos pos) {
            this.level = level;
            this.pos = pos;
        }

        public Level getLevel() {
            return level;
        }

        public BlockPos getPos() {
            return pos;
        }

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }

        /**
         * Has no GROW value, unlike NeoForge's enum, which can also force growth.
         */
        public enum Result {
            DEFAULT, DO_NOT_GROW
        }
    }
}
