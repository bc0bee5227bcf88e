// Stand-in for the game's weathering copper: the stages come from the loader's oxidizables data map.
package net.minecraft.world.level.block;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.DataMapHooks;

public interface WeatheringCopper {
    /** The game's chance that one random tick moves copper on to its next stage. */
    float CHANCE_PER_TICK = 0.05688889F;

    enum WeatherState {
        UNAFFECTED, EXPOSED, WEATHERED, OXIDIZED
    }

    WeatherState getAge();

    default void changeOverTime(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (random.nextFloat() < CHANCE_PER_TICK) {
            getNext(state).ifPresent(next -> level.setBlock(pos, next, 3));
        }
    }

    default Optional<BlockState> getNext(BlockState state) {
        return Optional.ofNullable(DataMapHooks.getNextOxidizedStage(state.getBlock())).map(next -> next.withPropertiesOf(state));
    }

    static Optional<BlockState> getPrevious(BlockState state) {
        return Optional.ofNullable(DataMapHooks.getPreviousOxidizedStage(state.getBlock())).map(previous -> previous.withPropertiesOf(state));
    }
}
