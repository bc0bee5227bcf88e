/*
 * Lets a player wash a dyed anvil item in a water cauldron. Right-clicking a filled water cauldron
 * with an anvil-library block item whose dye base differs from itself swaps the held stack for the
 * base block at the same count and empties the cauldron.
 */
package org.taldafen.anvil.terracotta;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.taldafen.lib.anvil.api.AnvilDyeing;
import org.taldafen.lib.anvil.block.AnvilLibBlock;

@EventBusSubscriber(modid = CerealTerracottaAnvil.MODID)
public final class TerracottaAnvilDyeing {
    private TerracottaAnvilDyeing() {}

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);

        // Only a water cauldron washes off dye: powder snow, though layered too, does not.
        if (state.getBlock() != Blocks.WATER_CAULDRON) {
            return;
        }
        // Only a cauldron with water in it can wash off dye.
        if (state.getValue(LayeredCauldronBlock.LEVEL) <= 0) {
            return;
        }

        Player player = event.getEntity();
        ItemStack stack = player.getItemInHand(event.getHand());
        // Only block items can map to an anvil block, so empty hands and other items fall through
        // to normal handling.
        if (stack.isEmpty() || !(stack.getItem() instanceof BlockItem blockItem)) {
            return;
        }
        if (!AnvilLibBlock.isAnvilLibBlock(blockItem.getBlock().defaultBlockState())) {
            return;
        }

        Block base = AnvilDyeing.getBaseBlock(blockItem.getBlock());
        // An item with no base, or one that is already the base, is left alone so vanilla handling
        // still happens.
        if (base == null || base == blockItem.getBlock()) {
            return;
        }

        // The event is cancelled on both sides so the default cauldron interaction does not also
        // run; the stack and the cauldron change only on the server.
        event.setCanceled(true);
        if (level instanceof ServerLevel) {
            player.setItemInHand(event.getHand(), new ItemStack(base, stack.getCount()));
            // The cauldron drops straight to empty from any water level; flag 3 notifies neighbors
            // and sends the change to clients.
            level.setBlock(pos, Blocks.CAULDRON.defaultBlockState(), 3);
        }
    }
}
