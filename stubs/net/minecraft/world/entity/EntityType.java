// Stand-in for the game's entity types: the 30 that MobsSpawnsManager tracks, plus player and zombie.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class EntityType<T> {
    public static final EntityType<Entity> BEE = register("bee");
    public static final EntityType<Entity> AXOLOTL = register("axolotl");
    public static final EntityType<Entity> CAT = register("cat");
    public static final EntityType<Entity> HORSE = register("horse");
    public static final EntityType<Entity> GOAT = register("goat");
    public static final EntityType<Entity> PIG = register("pig");
    public static final EntityType<Entity> DOLPHIN = register("dolphin");
    public static final EntityType<Entity> CAMEL = register("camel");
    public static final EntityType<Entity> FROG = register("frog");
    public static final EntityType<Entity> LLAMA = register("llama");
    public static final EntityType<Entity> RABBIT = register("rabbit");
    public static final EntityType<Entity> WOLF = register("wolf");
    public static final EntityType<Entity> SHEEP = register("sheep");
    public static final EntityType<Entity> MULE = register("mule");
    public static final EntityType<Entity> OCELOT = register("ocelot");
    public static final EntityType<Entity> POLAR_BEAR = register("polar_bear");
    public static final EntityType<Entity> PANDA = register("panda");
    public static final EntityType<Entity> PARROT = register("parrot");
    public static final EntityType<Entity> CHICKEN = register("chicken");
    public static final EntityType<Entity> SQUID = register("squid");
    public static final EntityType<Entity> GLOW_SQUID = register("glow_squid");
    public static final EntityType<Entity> FOX = register("fox");
    public static final EntityType<Entity> ARMADILLO = register("armadillo");
    public static final EntityType<Entity> TADPOLE = register("tadpole");
    public static final EntityType<Entity> COW = register("cow");
    public static final EntityType<Entity> DONKEY = register("donkey");
    public static final EntityType<Entity> COD = register("cod");
    public static final EntityType<Entity> SALMON = register("salmon");
    public static final EntityType<Entity> TROPICAL_FISH = register("tropical_fish");
    public static final EntityType<Entity> PUFFERFISH = register("pufferfish");
    public static final EntityType<Entity> PLAYER = register("player");
    public static final EntityType<Entity> ZOMBIE = register("zombie");

    /**
     * Each type here holds nothing but its registry key, while the game's types are built with a
     * spawn factory, mob category and size.
     */
    private static EntityType<Entity> register(String name) {
        EntityType<Entity> type = new EntityType<>();
        BuiltInRegistries.ENTITY_TYPE.register(Identifier.fromNamespaceAndPath("minecraft", name), type);
        return type;
    }

    @Override
    public String toString() {
        return BuiltInRegistries.ENTITY_TYPE.getKey(this).toString();
    }
}
