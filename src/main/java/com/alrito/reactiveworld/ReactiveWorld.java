package com.alrito.reactiveworld;

import com.alrito.reactiveworld.data.FarmlandExhaustionAttachment;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

/**
 * The mod's entry class. The event handlers register themselves through @EventBusSubscriber, so
 * only the attachment type and the config are set up here.
 */
@Mod("reactiveworld")
public class ReactiveWorld {
    public static final Logger LOGGER = LogUtils.getLogger();

    public ReactiveWorld(IEventBus modEventBus, ModContainer modContainer) {
        FarmlandExhaustionAttachment.REGISTER.register(modEventBus);
        // Read from config/reactiveworld-common.toml in the game folder.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
