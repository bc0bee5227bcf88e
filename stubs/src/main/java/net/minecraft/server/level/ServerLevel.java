// Stand-in for the game's server-side level.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    /** One random tick at pos, given only to blocks that tick randomly, as the game does. */
    public void randomTick(BlockPos pos, RandomSource random) {
        BlockState state = getBlockState(pos);
        if (state.getBlock().isRandomlyTicking(state)) {
            state.getBlock().randomTick(state, this, pos, random);
        }
    }
}
