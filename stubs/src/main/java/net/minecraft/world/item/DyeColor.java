// Stand-in for the game's 16 dye colours, in the game's order.
package net.minecraft.world.item;

import java.util.Locale;

public enum DyeColor {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY,
    LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    /** For example "light_blue". */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
