// Stand-in for the game's map colours: only the ones named here.
package net.minecraft.world.level.material;

/**
 * Each constant here is a bare object with no index or colour value, unlike the game's MapColor,
 * whose entries each carry an id and an RGB colour used when drawing maps.
 */
public final class MapColor {
    public static final MapColor STONE = new MapColor();
    public static final MapColor DEEPSLATE = new MapColor();
    public static final MapColor DIRT = new MapColor();
    public static final MapColor QUARTZ = new MapColor();
    public static final MapColor DIAMOND = new MapColor();
    public static final MapColor NETHER = new MapColor();
    public static final MapColor SAND = new MapColor();
    public static final MapColor WOOD = new MapColor();
    public static final MapColor METAL = new MapColor();
    public static final MapColor SNOW = new MapColor();
    public static final MapColor COLOR_ORANGE = new MapColor();
    public static final MapColor COLOR_MAGENTA = new MapColor();
    public static final MapColor COLOR_LIGHT_BLUE = new MapColor();
    public static final MapColor COLOR_YELLOW = new MapColor();
    public static final MapColor COLOR_LIGHT_GREEN = new MapColor();
    public static final MapColor COLOR_PINK = new MapColor();
    public static final MapColor COLOR_GRAY = new MapColor();
    public static final MapColor COLOR_LIGHT_GRAY = new MapColor();
    public static final MapColor COLOR_CYAN = new MapColor();
    public static final MapColor COLOR_PURPLE = new MapColor();
    public static final MapColor COLOR_BLUE = new MapColor();
    public static final MapColor COLOR_BROWN = new MapColor();
    public static final MapColor COLOR_GREEN = new MapColor();
    public static final MapColor COLOR_RED = new MapColor();
    public static final MapColor COLOR_BLACK = new MapColor();
    public static final MapColor TERRACOTTA_WHITE = new MapColor();
    public static final MapColor TERRACOTTA_ORANGE = new MapColor();
    public static final MapColor TERRACOTTA_MAGENTA = new MapColor();
    public static final MapColor TERRACOTTA_LIGHT_BLUE = new MapColor();
    public static final MapColor TERRACOTTA_YELLOW = new MapColor();
    public static final MapColor TERRACOTTA_LIGHT_GREEN = new MapColor();
    public static final MapColor TERRACOTTA_PINK = new MapColor();
    public static final MapColor TERRACOTTA_GRAY = new MapColor();
    public static final MapColor TERRACOTTA_LIGHT_GRAY = new MapColor();
    public static final MapColor TERRACOTTA_CYAN = new MapColor();
    public static final MapColor TERRACOTTA_PURPLE = new MapColor();
    public static final MapColor TERRACOTTA_BLUE = new MapColor();
    public static final MapColor TERRACOTTA_BROWN = new MapColor();
    public static final MapColor TERRACOTTA_GREEN = new MapColor();
    public static final MapColor TERRACOTTA_RED = new MapColor();
    public static final MapColor TERRACOTTA_BLACK = new MapColor();
}
