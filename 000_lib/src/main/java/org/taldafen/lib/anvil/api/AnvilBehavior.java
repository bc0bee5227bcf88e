package org.taldafen.lib.anvil.api;

/**
 * Behaviour values carried on a family. The library only carries them for the add-ons.
 *
 * @param damageChance chance that one use damages the anvil by one state
 * @param burnTime     fuel time in ticks
 */
public record AnvilBehavior(float damageChance, int burnTime) {
    /** The game's own anvil: 0.12 chance per use, and no fuel. */
    public static final AnvilBehavior VANILLA = new AnvilBehavior(0.12f, 0);
}
