package org.taldafen.lib.anvil.block;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbility;

import org.jspecify.annotations.Nullable;
import org.taldafen.lib.anvil.api.AnvilBlockTransforms;

/** The block of every library anvil: the game's anvil, named after its family and damage state. */
public class AnvilLibBlock extends AnvilBlock {
    private final MutableComponent displayName;

    public AnvilLibBlock(BlockBehaviour.Properties properties, MutableComponent displayName) {
        super(properties);
        this.displayName = displayName;
    }

    @Override
    public MutableComponent getName() {
        return displayName;
    }

    public static boolean isAnvilLibBlock(BlockState state) {
        return state.getBlock() instanceof AnvilLibBlock;
    }

    /** Answers with the transforms registered in AnvilBlockTransforms for this block and ability. */
    @Override
    public @Nullable BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility itemAbility, boolean simulate) {
        return AnvilBlockTransforms.transform(state, itemAbility);
    }
}
