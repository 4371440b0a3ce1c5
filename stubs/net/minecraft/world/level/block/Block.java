// Stand-in for the game's block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String id;

    public Block(String id) {
        this.id = id;
    }

    public BlockState defaultBlockState() {
        return new BlockState(this, 0);
    }

    @Override
    public String toString() {
        // Bare id; the game prints Block{id}.
        return id;
    }
}
