/*
 * Registers one anvil family for plain terracotta and one for each of the sixteen dyed terracottas
 * in TERRACOTTAS. It links the dyed families to the plain one for dyeing and sets up a creative
 * tab whose entries are ordered by sortKey. The constructor runs that registration first, then
 * attaches the tab register and the data-generation listeners to the mod event bus. TERRACOTTAS is
 * shared state: its order drives both the dye-color mapping and the tab sort, and
 * TerracottaAnvilDataGen walks it to build recipes.
 */
package org.taldafen.anvil.terracotta;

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

@Mod(CerealTerracottaAnvil.MODID)
public class CerealTerracottaAnvil {
    public static final String MODID = "cerealterracottaanvil";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Pairs a vanilla block id, which is reused as the family name and as the texture path for all
     * three textures, with the map color for that family's blocks.
     */
    record Terracotta(String id, MapColor mapColor) {}

    /**
     * Entries after the first must follow DyeColor's declaration order, because
     * registerTerracottaAnvils assigns colors by position; a seventeenth dyed entry would index
     * past the end of DyeColor.values() and throw.
     */
    static final List<Terracotta> TERRACOTTAS = List.of(
            new Terracotta("terracotta", MapColor.TERRACOTTA_ORANGE),
            new Terracotta("white_terracotta", MapColor.TERRACOTTA_WHITE),
            new Terracotta("orange_terracotta", MapColor.TERRACOTTA_ORANGE),
            new Terracotta("magenta_terracotta", MapColor.TERRACOTTA_MAGENTA),
            new Terracotta("light_blue_terracotta", MapColor.TERRACOTTA_LIGHT_BLUE),
            new Terracotta("yellow_terracotta", MapColor.TERRACOTTA_YELLOW),
            new Terracotta("lime_terracotta", MapColor.TERRACOTTA_LIGHT_GREEN),
            new Terracotta("pink_terracotta", MapColor.TERRACOTTA_PINK),
            new Terracotta("gray_terracotta", MapColor.TERRACOTTA_GRAY),
            new Terracotta("light_gray_terracotta", MapColor.TERRACOTTA_LIGHT_GRAY),
            new Terracotta("cyan_terracotta", MapColor.TERRACOTTA_CYAN),
            new Terracotta("purple_terracotta", MapColor.TERRACOTTA_PURPLE),
            new Terracotta("blue_terracotta", MapColor.TERRACOTTA_BLUE),
            new Terracotta("brown_terracotta", MapColor.TERRACOTTA_BROWN),
            new Terracotta("green_terracotta", MapColor.TERRACOTTA_GREEN),
            new Terracotta("red_terracotta", MapColor.TERRACOTTA_RED),
            new Terracotta("black_terracotta", MapColor.TERRACOTTA_BLACK)
    );

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    /**
     * Assigned during construction; it stays null until registerTerracottaAnvils reaches the
     * red_terracotta entry.
     */
    private static AnvilFamily redTerracottaFamily;

    /**
     * The family is handed over as a supplier so it is read only when the library calls it,
     * because this static initializer runs before the constructor assigns redTerracottaFamily.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TERRACOTTA_ANVIL_TAB =
            AnvilCreativeTabs.register(CREATIVE_MODE_TABS, MODID,
                    () -> redTerracottaFamily,
                    Comparator.comparingInt(CerealTerracottaAnvil::sortKey));

    public CerealTerracottaAnvil(IEventBus modEventBus, ModContainer modContainer) {
        // Runs before the tab register is attached to the bus, so redTerracottaFamily is already
        // set by the time the bus can register the tab.
        registerTerracottaAnvils();

        CREATIVE_MODE_TABS.register(modEventBus);
        modEventBus.addListener(TerracottaAnvilDataGen::onGatherDataClient);
        modEventBus.addListener(TerracottaAnvilDataGen::onGatherDataServer);

        LOGGER.info("Cereal Terracotta Anvil loaded");
    }

    private void registerTerracottaAnvils() {
        AnvilFamily baseFamily = null;
        EnumMap<DyeColor, AnvilFamily> colorFamilies = new EnumMap<>(DyeColor.class);
        int colorIndex = 0;

        for (Terracotta terracotta : TERRACOTTAS) {
            AnvilFamily family = new AnvilFamily(
                    terracotta.id(),
                    MODID,
                    null,
                    "minecraft:block/" + terracotta.id(),
                    "minecraft:block/" + terracotta.id(),
                    "minecraft:block/" + terracotta.id(),
                    "cerealanvillib:block/crack_chipped",
                    "cerealanvillib:block/crack_damaged",
                    terracotta.mapColor(),
                    1.25f,
                    4.2f,
                    SoundType.STONE,
                    true,
                    AnvilFamily.ToolType.PICKAXE,
                    AnvilFamily.ToolTier.NONE,
                    AnvilBehavior.VANILLA
            );
            AnvilRegistry.registerFamily(family, null);

            // Plain terracotta becomes the undyed base, and every other entry takes the next
            // DyeColor: white_terracotta gets values()[0], orange values()[1], and black, the
            // sixteenth, values()[15].
            if (terracotta.id().equals("terracotta")) {
                baseFamily = family;
            } else {
                colorFamilies.put(DyeColor.values()[colorIndex], family);
                colorIndex++;
            }

            if (terracotta.id().equals("red_terracotta")) {
                redTerracottaFamily = family;
            }
        }

        // baseFamily is still null here if no entry has the id terracotta.
        AnvilDyeing.registerColorFamilies(baseFamily, colorFamilies);
    }

    // --- Sort key so each color groups together. ---

    private static int sortKey(Block block) {
        // Strips the damage-state suffix from the registry path to find the matching TERRACOTTAS
        // entry, then packs the list index and the damage ordinal into one key.
        String path = BuiltInRegistries.BLOCK.getKey(block).getPath();
        AnvilFamily.DamageState state = AnvilFamily.DamageState.fromBlock(block);
        // A block with no damage state counts as ordinal 0.
        int damage = state == null ? 0 : state.ordinal();
        String base = AnvilFamily.DamageState.stripSuffix(path);
        for (int i = 0; i < TERRACOTTAS.size(); i++) {
            if (TERRACOTTAS.get(i).id().equals(base)) {
                // For example, a family at index 1 with damage ordinal 2 gets the key 12; colors
                // stay grouped as long as the ordinal is below 10.
                return i * 10 + damage;
            }
        }
        // Blocks not found in TERRACOTTAS sort after all listed ones, and subtracting the damage
        // puts their higher damage states first.
        return Integer.MAX_VALUE - damage;
    }
}
