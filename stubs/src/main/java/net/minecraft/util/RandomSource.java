// Stand-in for the game's random source.
package net.minecraft.util;

import java.util.Random;

@FunctionalInterface
public interface RandomSource {
    float nextFloat();

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return random::nextFloat;
    }
}
