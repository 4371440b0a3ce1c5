// Stand-in for the game's server-side player: keeps the messages it is sent.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<Component> receivedMessages = new ArrayList<>();

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        receivedMessages.add(message);
    }
}
