/*
 * Loads the mod as the client against a config file written beforehand, then checks the mod id,
 * that the attachment type was registered, how the file's values were read, and that the mod
 * offers a configuration screen.
 */
package com.alrito.reactiveworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.alrito.reactiveworld.data.FarmlandExhaustionAttachment;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReactiveWorldTest {
    @TempDir
    static Path gameDir;
    static ModContainer mod;

    @BeforeAll
    static void loadAsClient() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // The file must exist before loading; sigmoid_k0 is valid while regen_rate 5.0 is out of
        // range.
        Files.writeString(gameDir.resolve("config/reactiveworld-common.toml"),
                "[fauna_dynamics]\nsigmoid_k0 = 20\nregen_rate = 5.0\n");
        mod = ModLoader.load(Dist.CLIENT, gameDir, "Tester").get(0);
    }

    @Test
    void modLoadsWithItsAttachmentType() {
        assertEquals("reactiveworld", mod.getModId());
        assertNotNull(FarmlandExhaustionAttachment.FARMLAND_DATA.get());
    }

    @Test
    void configFileValueIsReadAndOutOfRangeValueTakesDefault() {
        assertEquals(20, Config.SIGMOID_K0.get());
        // The out-of-range regen_rate falls back to its default 0.02, and max exhaustion, absent
        // from the file, keeps its default 5.
        assertEquals(0.02, Config.REGEN_RATE.get());
        assertEquals(5, Config.MAX_EXHAUSTION_LEVEL.get());
    }

    @Test
    void configButtonOpensConfigurationScreenForTheMod() {
        // A null parent screen is passed; only the screen's type and title are checked.
        Screen screen = mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null);
        assertInstanceOf(ConfigurationScreen.class, screen);
        assertEquals("Reactive World Configuration", screen.getTitle().getString());
    }
}
