// Stand-in for the game's crop block, with ages 0 to 7.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class CropBlock extends Block {
    public CropBlock(String id) {
        super(id);
    }

    public BlockState getStateForAge(int age) {
        return new BlockState(this, age);
    }

    public boolean isMaxAge(BlockState state) {
        return state.age() >= 7;
    }
}
