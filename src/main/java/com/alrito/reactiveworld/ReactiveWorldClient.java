package com.alrito.reactiveworld;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * With dist = CLIENT this entry class is loaded only on the physical client. That is what allows
 * it to reference client-only classes such as Minecraft.
 */
@Mod(value = "reactiveworld", dist = Dist.CLIENT)
@EventBusSubscriber(modid = "reactiveworld", value = Dist.CLIENT)
public class ReactiveWorldClient
{
    public ReactiveWorldClient(ModContainer container)
    {
        // Allows NeoForge to create a config screen for this mod's configs.
        // The config screen is accessed by going to the Mods screen > clicking on your mod > clicking on config.
        // Do not forget to add translations for your config options to the en_us.json file.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event)
    {
        ReactiveWorld.LOGGER.info("HELLO FROM CLIENT SETUP");
        // getUser() exists only on the client. It is reachable here only because this whole class
        // is limited to Dist.CLIENT.
        ReactiveWorld.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
