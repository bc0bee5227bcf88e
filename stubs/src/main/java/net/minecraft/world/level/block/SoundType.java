// Stand-in for the game's block sound sets: only the ones named here.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType STONE = new SoundType();
    public static final SoundType WOOD = new SoundType();
    public static final SoundType WOOL = new SoundType();
    public static final SoundType COPPER = new SoundType();
}
