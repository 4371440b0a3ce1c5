// Stand-in for the game's blocks.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("minecraft:air");
    public static final Block DIRT = new Block("minecraft:dirt");
    public static final Block GRASS_BLOCK = new Block("minecraft:grass_block");
    public static final Block FARMLAND = new Block("minecraft:farmland");
    public static final Block WHEAT = new CropBlock("minecraft:wheat");
}
