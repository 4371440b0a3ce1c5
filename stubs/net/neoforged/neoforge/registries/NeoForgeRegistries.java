// Stand-in for the loader's registries.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.neoforged.neoforge.attachment.AttachmentType;

public class NeoForgeRegistries {
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = new Registry<>();

    public static class Keys {
        /**
         * The game's keys also hold the parent registry.
         */
        public static final ResourceKey<Registry<AttachmentType<?>>> ATTACHMENT_TYPES =
            new ResourceKey<>(Identifier.fromNamespaceAndPath("neoforge", "attachment_types"));
    }
}
