// Stand-in for the game's language table: the en_us texts the loader reads from each mod.
package net.minecraft.locale;

import java.util.*;

public class Language {
    private static final Map<String, String> TEXTS = new HashMap<>();

    public static void load(Map<String, String> texts) {
        TEXTS.putAll(texts);
    }

    public static String getOrDefault(String key) {
        return TEXTS.getOrDefault(key, key);
    }
}
