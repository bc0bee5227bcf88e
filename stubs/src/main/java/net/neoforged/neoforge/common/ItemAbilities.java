// Stand-in for the loader's axe abilities.
package net.neoforged.neoforge.common;

/**
 * Only three of the loader's many abilities exist here.
 */
public final class ItemAbilities {
    private ItemAbilities() {}

    public static final ItemAbility AXE_STRIP = ItemAbility.get("axe_strip");
    public static final ItemAbility AXE_SCRAPE = ItemAbility.get("axe_scrape");
    public static final ItemAbility AXE_WAX_OFF = ItemAbility.get("axe_wax_off");
}
