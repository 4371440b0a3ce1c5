// Stand-in for the loader's event posted in each phase of an item used on a block.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.*;

public class UseItemOnBlockEvent extends Event implements ICancellableEvent {
    private final UseOnContext context;
    private final UsePhase usePhase;
    /**
     * Null until cancelWithResult is called, whereas NeoForge starts it at a pass result.
     */
    private InteractionResult cancellationResult;

    public UseItemOnBlockEvent(UseOnContext context, UsePhase usePhase) {
        this.context = context;
        this.usePhase = usePhase;
    }

    public UseOnContext getUseOnContext() {
        return context;
    }

    public UsePhase getUsePhase() {
        return usePhase;
    }

    public Level getLevel() {
        return context.level();
    }

    public Player getPlayer() {
        return context.player();
    }

    public ItemStack getItemStack() {
        return context.itemStack();
    }

    public BlockPos getPos() {
        return context.pos();
    }

    public void cancelWithResult(InteractionResult result) {
        setCanceled(true);
        cancellationResult = result;
    }

    public InteractionResult getCancellationResult() {
        return cancellationResult;
    }

    public enum UsePhase {
        ITEM_BEFORE_BLOCK, BLOCK, ITEM_AFTER_BLOCK
    }
}
