// Stand-in for the mod loader: finds mods by their neoforge.mods.toml and annotated classes, and sets them up.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import net.minecraft.client.*;
import net.minecraft.locale.Language;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.registries.*;

public class ModLoader {
    public static List<ModContainer> load(Dist dist, Path gameDir, String playerName) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<ModContainer> mods = new ArrayList<>();
        for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }
            List<Config> infos = new TomlParser().parse(toml).get("mods");
            for (Config info : infos) {
                mods.add(setUp(info.get("modId"), classes, root, dist, gameDir));
            }
        }
        for (ModContainer mod : mods) {
            // Only the attachment type registry gets a RegisterEvent here, while the loader posts
            // one for each registry.
            mod.getEventBus().post(new RegisterEvent(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, NeoForgeRegistries.ATTACHMENT_TYPES));
        }
        // No common setup event is posted on either side, unlike the loader.
        if (dist == Dist.CLIENT) {
            new Minecraft(new User(playerName));
            mods.forEach(mod -> mod.getEventBus().post(new FMLClientSetupEvent()));
        }
        return mods;
    }

    @SuppressWarnings("unchecked")
    private static ModContainer setUp(String modId, List<Class<?>> classes, Path root, Dist dist, Path gameDir) throws Exception {
        ModContainer container = new ModContainer(modId);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId) && Arrays.asList(mod.dist()).contains(dist)) {
                Constructor<?> constructor = type.getConstructors()[0];
                constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                        .map(param -> param == IEventBus.class ? container.getEventBus() : param == ModContainer.class ? container : dist)
                        .toArray());
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                boolean modBus = Arrays.stream(type.getDeclaredMethods()).anyMatch(method -> method.isAnnotationPresent(SubscribeEvent.class)
                        && IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]));
                (modBus ? container.getEventBus() : NeoForge.EVENT_BUS).register(type);
            }
        }
        for (Map.Entry<ModConfig.Type, ModConfigSpec> config : container.configs.entrySet()) {
            Path file = gameDir.resolve("config").resolve(modId + "-" + config.getKey().name().toLowerCase(Locale.ROOT) + ".toml");
            config.getValue().load(Files.exists(file) ? new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR) : Config.inMemory());
        }
        Path lang = root.resolve("assets").resolve(modId).resolve("lang").resolve("en_us.json");
        if (Files.exists(lang)) {
            Language.load(new Gson().fromJson(Files.readString(lang), Map.class));
        }
        return container;
    }
}
