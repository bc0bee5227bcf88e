// Stand-in for the game's anvil block: a block with a horizontal facing.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.Property;

public class AnvilBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing", List.of(Direction.values()));

    public AnvilBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }
}
