// Stand-in for the game's hoe.
package net.minecraft.world.item;

public class HoeItem extends Item {
}
