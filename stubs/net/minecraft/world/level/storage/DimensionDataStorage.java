// Stand-in for the game's saved data storage, in <level folder>/data/<namespace>/<path>.json.
package net.minecraft.world.level.storage;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.*;

public class DimensionDataStorage {
    private final ServerLevel level;
    private final Path folder;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(ServerLevel level, Path folder) {
        this.level = level;
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, key -> read(type));
    }

    private <T extends SavedData> T read(SavedDataType<T> type) {
        // Stores JSON files, where the game's storage keeps compressed NBT files.
        Path file = file(type.id());
        try {
            return Files.exists(file)
                    ? type.codec().apply(level).decode(ServerLevel.GSON.fromJson(Files.readString(file), Object.class))
                    : type.constructor().apply(level);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save() throws IOException {
        for (Map.Entry<SavedDataType<?>, SavedData> entry : cache.entrySet()) {
            if (entry.getValue().isDirty()) {
                write(entry.getKey(), entry.getValue());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends SavedData> void write(SavedDataType<T> type, SavedData data) throws IOException {
        Path file = file(type.id());
        Files.createDirectories(file.getParent());
        Files.writeString(file, ServerLevel.GSON.toJson(type.codec().apply(level).encode((T) data)));
        data.setDirty(false);
    }

    private Path file(Identifier id) {
        return folder.resolve(id.namespace()).resolve(id.path() + ".json");
    }
}
