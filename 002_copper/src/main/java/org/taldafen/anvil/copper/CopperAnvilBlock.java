/*
 * Anvil block for the copper families that holds a fixed weathering stage and wax flag and hooks
 * into vanilla copper aging through WeatheringCopper: unwaxed blocks take random ticks that hand
 * off to changeOverTime, while waxed ones never tick. Tool use first defers to AnvilLibBlock, then
 * lets a sneaking player scrape an unwaxed block back one stage with an axe.
 */
package org.taldafen.anvil.copper;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

import org.taldafen.lib.anvil.block.AnvilLibBlock;
import org.jspecify.annotations.Nullable;

public class CopperAnvilBlock extends AnvilLibBlock implements WeatheringCopper
{
    private final WeatherState weatherState;
    private final boolean waxed;

    public CopperAnvilBlock(BlockBehaviour.Properties properties, MutableComponent displayName, WeatherState weatherState, boolean waxed)
    {
        super(properties, displayName);
        this.weatherState = weatherState;
        this.waxed = waxed;
    }

    @Override
    public WeatherState getAge()
    {
        return weatherState;
    }

    @Override
    public boolean isRandomlyTicking(BlockState state)
    {
        // With no random ticks, randomTick and thus aging never run for waxed blocks.
        return !waxed;
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random)
    {
        changeOverTime(state, level, pos, random);
    }

    @Override
    @Nullable
    public BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility itemAbility, boolean simulate)
    {
        // Any transform the superclass returns wins; the scrape below applies only when it returns
        // null.
        BlockState transformed = super.getToolModifiedState(state, context, itemAbility, simulate);
        if (transformed != null)
            return transformed;

        // axe scrape to remove patina
        if (itemAbility == ItemAbilities.AXE_SCRAPE && !waxed)
        {
            Player player = context.getPlayer();
            // A null player gets no scrape; at the UNAFFECTED stage getPrevious is empty, and
            // returning null leaves the block unchanged.
            if (player != null && player.isSecondaryUseActive())
                return WeatheringCopper.getPrevious(state).orElse(null);
        }

        return null;
    }

    public static boolean isCopperAnvil(BlockState state)
    {
        return state.getBlock() instanceof CopperAnvilBlock;
    }

    public boolean isWaxed()
    {
        return waxed;
    }
}
