// Stand-in for the game's cauldron that holds one to three levels of liquid.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.Property;

public class LayeredCauldronBlock extends Block {
    public static final Property<Integer> LEVEL = new Property<>("level", List.of(1, 2, 3));

    public LayeredCauldronBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(LEVEL, 1));
    }
}
