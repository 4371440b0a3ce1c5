// Stand-in for the game's registry: the identifier each registered value stands under.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<T, Identifier> keys = new HashMap<>();

    public void register(Identifier id, T value) {
        keys.put(value, id);
    }

    public Identifier getKey(T value) {
        return keys.get(value);
    }
}
