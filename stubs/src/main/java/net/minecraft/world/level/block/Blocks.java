// Stand-in for the game's own blocks: just those the add-ons and the library touch.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    private Blocks() {}

    /**
     * Air and cauldron are plain blocks here; the game uses AirBlock and CauldronBlock.
     */
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of()));
    public static final Block CAULDRON = register("cauldron", new Block(BlockBehaviour.Properties.of()));
    public static final Block WATER_CAULDRON = register("water_cauldron", new LayeredCauldronBlock(BlockBehaviour.Properties.of()));
    public static final Block POWDER_SNOW_CAULDRON = register("powder_snow_cauldron", new LayeredCauldronBlock(BlockBehaviour.Properties.of()));

    private static Block register(String id, Block block) {
        return BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(id), block);
    }
}
