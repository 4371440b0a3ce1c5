// Stand-in for the game's block state: a block and, for crops, an age.
package net.minecraft.world.level.block.state;

import javax.annotation.Nullable;

import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.*;
import net.neoforged.neoforge.common.*;

public record BlockState(Block block, int age) {
    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    @Nullable
    public BlockState getToolModifiedState(UseOnContext context, ItemAbility ability, boolean simulate) {
        // Only tills dirt or grass; the game's blocks also strip and flatten.
        boolean tillable = is(Blocks.DIRT) || is(Blocks.GRASS_BLOCK);
        return ability == ItemAbilities.HOE_TILL && tillable ? Blocks.FARMLAND.defaultBlockState() : null;
    }

    @Override
    public String toString() {
        return block instanceof CropBlock ? block + "[age=" + age + "]" : block.toString();
    }
}
