// Stand-in for the loader's item abilities.
package net.neoforged.neoforge.common;

public class ItemAbilities {
    public static final ItemAbility HOE_TILL = new ItemAbility("till");
}
