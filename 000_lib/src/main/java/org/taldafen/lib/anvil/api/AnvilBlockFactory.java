package org.taldafen.lib.anvil.api;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Builds a family's block for one damage state, for families whose blocks are not plain
 * AnvilLibBlocks.
 */
@FunctionalInterface
public interface AnvilBlockFactory {
    Block create(BlockBehaviour.Properties properties, MutableComponent displayName, AnvilFamily.DamageState damageState);
}
