// Stand-in for the game's namespaced identifier, written as "namespace:path".
package net.minecraft.resources;

import com.mojang.serialization.Codec;

public record Identifier(String namespace, String path) {
    /**
     * Text without a colon throws here; the game's parsing falls back to the minecraft namespace.
     */
    public static final Codec<Identifier> CODEC = Codec.STRING.xmap(
        text -> fromNamespaceAndPath(text.substring(0, text.indexOf(':')), text.substring(text.indexOf(':') + 1)),
        Identifier::toString);

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
