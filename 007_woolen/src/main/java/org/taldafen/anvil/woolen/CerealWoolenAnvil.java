/*
 * Registers one anvil family for each of the sixteen wool blocks through the anvil library, links
 * them as dye variants of the white-wool family, and sets up a creative tab and data-generation
 * listeners. The constructor fills the library registry and pinkWoolFamily before it attaches the
 * tab register to the mod bus. The tab reads pinkWoolFamily only through a supplier. WOOLS is
 * shared with WoolenAnvilDataGen, and its order drives both the DyeColor pairing and the tab sort
 * key.
 */
package org.taldafen.anvil.woolen;

import com.mojang.logging.LogUtils;

import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.taldafen.lib.anvil.api.AnvilBehavior;
import org.taldafen.lib.anvil.api.AnvilCreativeTabs;
import org.taldafen.lib.anvil.api.AnvilDyeing;
import org.taldafen.lib.anvil.api.AnvilFamily;
import org.taldafen.lib.anvil.registry.AnvilRegistry;
import org.slf4j.Logger;

// One anvil family per wool color, registered with their own creative tab.
@Mod(CerealWoolenAnvil.MODID)
public class CerealWoolenAnvil {

    public static final String MODID = "cerealwoolenanvil";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Holds a vanilla block id and a map color. The id serves as the family name, the texture path
     * and the recipe ingredient.
     */
    record Wool(String id, MapColor mapColor) {}

    // Listed in DyeColor order; the index is used to pair each wool with its dye color.
    static final List<Wool> WOOLS = List.of(
            new Wool("white_wool", MapColor.SNOW),
            new Wool("orange_wool", MapColor.COLOR_ORANGE),
            new Wool("magenta_wool", MapColor.COLOR_MAGENTA),
            new Wool("light_blue_wool", MapColor.COLOR_LIGHT_BLUE),
            new Wool("yellow_wool", MapColor.COLOR_YELLOW),
            new Wool("lime_wool", MapColor.COLOR_LIGHT_GREEN),
            new Wool("pink_wool", MapColor.COLOR_PINK),
            new Wool("gray_wool", MapColor.COLOR_GRAY),
            new Wool("light_gray_wool", MapColor.COLOR_LIGHT_GRAY),
            new Wool("cyan_wool", MapColor.COLOR_CYAN),
            new Wool("purple_wool", MapColor.COLOR_PURPLE),
            new Wool("blue_wool", MapColor.COLOR_BLUE),
            new Wool("brown_wool", MapColor.COLOR_BROWN),
            new Wool("green_wool", MapColor.COLOR_GREEN),
            new Wool("red_wool", MapColor.COLOR_RED),
            new Wool("black_wool", MapColor.COLOR_BLACK));

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister
            .create(Registries.CREATIVE_MODE_TAB, MODID);

    /**
     * Stays null until registerWoolenAnvils runs. The tab below reaches it only through a lambda,
     * so the value is read whenever the library calls that supplier.
     */
    private static AnvilFamily pinkWoolFamily;

    /**
     * Tab entries are ordered by sortKey. For example, every pink variant falls between 60 and 69,
     * after all magenta variants.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> WOOLEN_ANVIL_TAB = AnvilCreativeTabs
            .register(CREATIVE_MODE_TABS, MODID, () -> pinkWoolFamily,
                    Comparator.comparingInt(CerealWoolenAnvil::sortKey));

    public CerealWoolenAnvil(IEventBus modEventBus, ModContainer modContainer) {
        registerWoolenAnvils();
        CREATIVE_MODE_TABS.register(modEventBus);
        modEventBus.addListener(WoolenAnvilDataGen::onGatherDataClient);
        modEventBus.addListener(WoolenAnvilDataGen::onGatherDataServer);
        LOGGER.info("Cereal Woolen Anvil loaded");
    }

    private void registerWoolenAnvils() {
        AnvilFamily baseFamily = null;
        EnumMap<DyeColor, AnvilFamily> colorFamilies = new EnumMap<>(DyeColor.class);
        // The index i is both the WOOLS position and the DyeColor ordinal. For example, i = 6 is
        // pink_wool, which pairs with DyeColor.values()[6], PINK. Reordering WOOLS would mismatch
        // colors.
        for (int i = 0; i < WOOLS.size(); i++) {
            Wool wool = WOOLS.get(i);
            // The same vanilla wool texture fills all three texture slots, while both crack
            // overlays come from the library's namespace.
            AnvilFamily family = new AnvilFamily(wool.id(), MODID, null,
                    "minecraft:block/" + wool.id(),
                    "minecraft:block/" + wool.id(),
                    "minecraft:block/" + wool.id(),
                    "cerealanvillib:block/crack_chipped",
                    "cerealanvillib:block/crack_damaged",
                    wool.mapColor(), 0.8f, 0.8f, SoundType.WOOL,
                    false, AnvilFamily.ToolType.SHEARS_MAJOR, AnvilFamily.ToolTier.NONE,
                    AnvilBehavior.VANILLA);
            AnvilRegistry.registerFamily(family, null);
            // White wool, the first entry, becomes the base that registerColorFamilies dyes from.
            if (i == 0) baseFamily = family;
            colorFamilies.put(DyeColor.values()[i], family);
            if (wool.id().equals("pink_wool")) pinkWoolFamily = family;
        }
        // Wool block order is the DyeColor order, so the enumMap pairs each hue.
        AnvilDyeing.registerColorFamilies(baseFamily, colorFamilies);
    }

    // Sort by WOOLS position so each color's damage variants sit together.
    private static int sortKey(Block block) {
        String path = BuiltInRegistries.BLOCK.getKey(block).getPath();
        AnvilFamily.DamageState damage = AnvilFamily.DamageState.fromBlock(block);
        // Blocks with no damage state sort as ordinal 0, like an undamaged anvil.
        int damageOrder = damage == null ? 0 : damage.ordinal();
        // The damage suffix is removed so a chipped or damaged block maps back to its wool id.
        String base = AnvilFamily.DamageState.stripSuffix(path);
        for (int i = 0; i < WOOLS.size(); i++) {
            // Keys are spaced by 10, so a color's damage states stay contiguous as long as
            // ordinals stay below 10. For example, orange (index 1) with ordinal 2 gives 12.
            if (WOOLS.get(i).id().equals(base)) return i * 10 + damageOrder;
        }
        // IDs not in WOOLS sort after all listed colors.
        return Integer.MAX_VALUE - damageOrder;
    }
}
