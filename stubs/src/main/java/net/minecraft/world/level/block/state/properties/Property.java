// Stand-in for the game's block-state property: a name and the values it can take.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public final class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> possibleValues;

    public Property(String name, List<T> possibleValues) {
        this.name = name;
        this.possibleValues = List.copyOf(possibleValues);
    }

    public String getName() {
        return name;
    }

    public List<T> getPossibleValues() {
        return possibleValues;
    }

    @Override
    public String toString() {
        return name;
    }
}
