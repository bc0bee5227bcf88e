// Stand-in for the game's random source.
package net.minecraft.util;

@FunctionalInterface
public interface RandomSource {
    float nextFloat();
}
