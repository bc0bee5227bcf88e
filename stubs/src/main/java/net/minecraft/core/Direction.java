// Stand-in for the game's directions; only the horizontal ones an anvil can face.
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
    NORTH(180), SOUTH(0), WEST(90), EAST(270);

    private final int yRot;

    Direction(int yRot) {
        this.yRot = yRot;
    }

    /** Rotation around the vertical axis, in degrees, that turns a south-facing model to this side. */
    public float toYRot() {
        return yRot;
    }

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
