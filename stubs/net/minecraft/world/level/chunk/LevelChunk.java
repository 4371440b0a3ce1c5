// Stand-in for the game's chunk: its attachments, decoded when first asked for and encoded on save.
package net.minecraft.world.level.chunk;

import java.util.*;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class LevelChunk {
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private final Map<String, Object> saved;
    private boolean unsaved;

    public LevelChunk(Map<String, Object> saved) {
        this.saved = new LinkedHashMap<>(saved);
    }

    /**
     * Decodes a saved attachment when it is first asked for, while the game's chunk reads its
     * attachments as it loads.
     */
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, key -> type.read(saved.get(id(type))));
    }

    public void markUnsaved() {
        unsaved = true;
    }

    public boolean isUnsaved() {
        return unsaved;
    }

    public Map<String, Object> save() {
        attachments.forEach((type, value) -> {
            Object tree = type.write(value);
            if (tree == null) {
                saved.remove(id(type));
            } else {
                saved.put(id(type), tree);
            }
        });
        unsaved = false;
        return saved;
    }

    private static String id(AttachmentType<?> type) {
        return NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString();
    }
}
