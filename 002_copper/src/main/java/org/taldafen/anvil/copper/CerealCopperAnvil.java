/*
 * Registers thirty-two copper anvil families, one per entry of VARIANTS, each through
 * AnvilRegistry with a factory that builds CopperAnvilBlock instances carrying that entry's
 * weathering stage and wax flag. While registering, each waxed family is linked to its unwaxed
 * twin as an axe wax-off transform. A creative tab is registered with a comparator built on
 * sortKey, an integer derived from a block's registry path. The constructor registers the families
 * first, then attaches the tab register and the two data generation listeners to the mod event
 * bus.
 */
package org.taldafen.anvil.copper;

import com.mojang.logging.LogUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.taldafen.lib.anvil.api.AnvilBehavior;
import org.taldafen.lib.anvil.api.AnvilBlockFactory;
import org.taldafen.lib.anvil.api.AnvilBlockTransforms;
import org.taldafen.lib.anvil.api.AnvilCreativeTabs;
import org.taldafen.lib.anvil.api.AnvilFamily;
import org.taldafen.lib.anvil.registry.AnvilRegistry;
import org.slf4j.Logger;

@Mod(CerealCopperAnvil.MODID)
public class CerealCopperAnvil
{
    /**
     * Namespace for the tab register and every family; the data generation code reuses it to look
     * families up by variant id.
     */
    public static final String MODID = "cerealcopperanvil";

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * id is the family id, texture names the vanilla block texture (waxed entries reuse the
     * unwaxed one), state is the fixed weathering stage given to the block, and waxed stops aging
     * and selects the waxed_ recipe block.
     */
    record Variant(String id, String texture, WeatheringCopper.WeatherState state, boolean waxed) {}

    /**
     * Four series (plain, chiseled, grate, cut), each listing four weathering stages unwaxed, then
     * the same four waxed. Order matters: registerCopperAnvils links a waxed entry to its twin
     * only if the twin appears earlier in this list.
     */
    static final List<Variant> VARIANTS = List.of(
            new Variant("copper",                 "copper_block",           WeatheringCopper.WeatherState.UNAFFECTED, false),
            new Variant("exposed_copper",         "exposed_copper",         WeatheringCopper.WeatherState.EXPOSED,    false),
            new Variant("weathered_copper",       "weathered_copper",       WeatheringCopper.WeatherState.WEATHERED,  false),
            new Variant("oxidized_copper",        "oxidized_copper",        WeatheringCopper.WeatherState.OXIDIZED,   false),
            new Variant("waxed_copper",           "copper_block",           WeatheringCopper.WeatherState.UNAFFECTED, true),
            new Variant("waxed_exposed_copper",   "exposed_copper",         WeatheringCopper.WeatherState.EXPOSED,    true),
            new Variant("waxed_weathered_copper", "weathered_copper",       WeatheringCopper.WeatherState.WEATHERED,  true),
            new Variant("waxed_oxidized_copper",  "oxidized_copper",        WeatheringCopper.WeatherState.OXIDIZED,   true),

            new Variant("chiseled_copper",                 "chiseled_copper",           WeatheringCopper.WeatherState.UNAFFECTED, false),
            new Variant("exposed_chiseled_copper",         "exposed_chiseled_copper",   WeatheringCopper.WeatherState.EXPOSED,    false),
            new Variant("weathered_chiseled_copper",       "weathered_chiseled_copper", WeatheringCopper.WeatherState.WEATHERED,  false),
            new Variant("oxidized_chiseled_copper",        "oxidized_chiseled_copper",  WeatheringCopper.WeatherState.OXIDIZED,   false),
            new Variant("waxed_chiseled_copper",           "chiseled_copper",           WeatheringCopper.WeatherState.UNAFFECTED, true),
            new Variant("waxed_exposed_chiseled_copper",   "exposed_chiseled_copper",   WeatheringCopper.WeatherState.EXPOSED,    true),
            new Variant("waxed_weathered_chiseled_copper", "weathered_chiseled_copper", WeatheringCopper.WeatherState.WEATHERED,  true),
            new Variant("waxed_oxidized_chiseled_copper",  "oxidized_chiseled_copper",  WeatheringCopper.WeatherState.OXIDIZED,   true),

            new Variant("copper_grate",                 "copper_grate",           WeatheringCopper.WeatherState.UNAFFECTED, false),
            new Variant("exposed_copper_grate",         "exposed_copper_grate",   WeatheringCopper.WeatherState.EXPOSED,    false),
            new Variant("weathered_copper_grate",       "weathered_copper_grate", WeatheringCopper.WeatherState.WEATHERED,  false),
            new Variant("oxidized_copper_grate",        "oxidized_copper_grate",  WeatheringCopper.WeatherState.OXIDIZED,   false),
            new Variant("waxed_copper_grate",           "copper_grate",           WeatheringCopper.WeatherState.UNAFFECTED, true),
            new Variant("waxed_exposed_copper_grate",   "exposed_copper_grate",   WeatheringCopper.WeatherState.EXPOSED,    true),
            new Variant("waxed_weathered_copper_grate", "weathered_copper_grate", WeatheringCopper.WeatherState.WEATHERED,  true),
            new Variant("waxed_oxidized_copper_grate",  "oxidized_copper_grate",  WeatheringCopper.WeatherState.OXIDIZED,   true),

            new Variant("cut_copper",                 "cut_copper",           WeatheringCopper.WeatherState.UNAFFECTED, false),
            new Variant("exposed_cut_copper",         "exposed_cut_copper",   WeatheringCopper.WeatherState.EXPOSED,    false),
            new Variant("weathered_cut_copper",       "weathered_cut_copper", WeatheringCopper.WeatherState.WEATHERED,  false),
            new Variant("oxidized_cut_copper",        "oxidized_cut_copper",  WeatheringCopper.WeatherState.OXIDIZED,   false),
            new Variant("waxed_cut_copper",           "cut_copper",           WeatheringCopper.WeatherState.UNAFFECTED, true),
            new Variant("waxed_exposed_cut_copper",   "exposed_cut_copper",   WeatheringCopper.WeatherState.EXPOSED,    true),
            new Variant("waxed_weathered_cut_copper", "weathered_cut_copper", WeatheringCopper.WeatherState.WEATHERED,  true),
            new Variant("waxed_oxidized_cut_copper",  "oxidized_cut_copper",  WeatheringCopper.WeatherState.OXIDIZED,   true)
    );

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    /**
     * Built during class initialisation, before the constructor hands CREATIVE_MODE_TABS to the
     * event bus; the comparator orders blocks by their sortKey value, lowest first.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> COPPER_ANVIL_TAB =
            AnvilCreativeTabs.register(CREATIVE_MODE_TABS, MODID,
                    null,
                    Comparator.comparingInt(CerealCopperAnvil::sortKey));

    public CerealCopperAnvil(IEventBus modEventBus, ModContainer modContainer)
    {
        // The data generation providers fetch families from AnvilRegistry by id, so they depend on
        // this registration having run.
        registerCopperAnvils();

        CREATIVE_MODE_TABS.register(modEventBus);

        // data generation
        modEventBus.addListener(CopperAnvilDataGen::onGatherDataClient);
        modEventBus.addListener(CopperAnvilDataGen::onGatherDataServer);

        LOGGER.info("Cereal Copper Anvil loaded");
    }

    private void registerCopperAnvils()
    {
        // Lets a waxed variant find the unwaxed family registered earlier in the same loop.
        Map<String, AnvilFamily> familiesById = new HashMap<>();

        for (Variant variant : VARIANTS)
        {
            // The same vanilla texture path fills all three texture slots, e.g. the waxed_copper
            // entry gives minecraft:block/copper_block for each.
            AnvilFamily family = new AnvilFamily(
                    variant.id(),
                    MODID,
                    null,
                    "minecraft:block/" + variant.texture(),
                    "minecraft:block/" + variant.texture(),
                    "minecraft:block/" + variant.texture(),
                    "cerealanvillib:block/crack_chipped",
                    "cerealanvillib:block/crack_damaged",
                    MapColor.METAL,
                    5.0F, 1200.0F,
                    SoundType.COPPER,
                    true,
                    AnvilFamily.ToolType.PICKAXE,
                    AnvilFamily.ToolTier.NONE,
                    AnvilBehavior.VANILLA
            );

            // The factory ignores its damageState argument, so every damage state of a family
            // becomes a CopperAnvilBlock with the same stage and wax flag captured from this
            // variant.
            AnvilBlockFactory factory = (props, displayName, damageState) ->
                    new CopperAnvilBlock(props, displayName, variant.state(), variant.waxed());

            AnvilRegistry.registerFamily(family, factory);

            familiesById.put(variant.id(), family);

            if (variant.waxed())
            {
                // Stripping the six-character waxed_ prefix gives the twin id, e.g.
                // waxed_exposed_copper becomes exposed_copper; if no twin is in the map yet, no
                // wax-off transform is registered.
                AnvilFamily unwaxed = familiesById.get(variant.id().substring("waxed_".length()));
                if (unwaxed != null)
                    AnvilBlockTransforms.register(family, unwaxed, ItemAbilities.AXE_WAX_OFF, true);
            }
        }
    }

    /**
     * Packs four ranks into one integer: thousands for waxed, hundreds for oxidation (0 to 3),
     * tens for the damage state ordinal, units for series (0 plain, 1 chiseled, 2 grate, 3 cut).
     * Example: a waxed_exposed_cut_copper block with a null damage state, whose path stripSuffix
     * leaves unchanged, gives 1*1000 + 1*100 + 0*10 + 3 = 1103, after every unwaxed block and
     * before every waxed weathered one. The digits stay separate only while the damage ordinal is
     * below 10.
     */
    private static int sortKey(Block block)
    {
        String path = BuiltInRegistries.BLOCK.getKey(block).getPath();
        boolean waxed = path.startsWith("waxed_");
        String unwaxedPath = waxed ? path.substring("waxed_".length()) : path;

        AnvilFamily.DamageState damageState = AnvilFamily.DamageState.fromBlock(block);
        // A block with no damage state ranks as ordinal 0.
        int damage = damageState == null ? 0 : damageState.ordinal();

        String base = AnvilFamily.DamageState.stripSuffix(unwaxedPath);
        int series;
        // A base matching none of the three suffixes, such as plain copper, falls into series 0.
        if (base.endsWith("copper_grate")) series = 2;
        else if (base.endsWith("cut_copper")) series = 3;
        else if (base.endsWith("chiseled_copper")) series = 1;
        else series = 0;

        int oxidation;
        // The prefix tests see the path after waxed_ removal, so waxed_oxidized_copper still ranks
        // 3 here.
        if (base.startsWith("oxidized_")) oxidation = 3;
        else if (base.startsWith("weathered_")) oxidation = 2;
        else if (base.startsWith("exposed_")) oxidation = 1;
        else oxidation = 0;

        return (waxed ? 1 : 0) * 1000 + oxidation * 100 + damage * 10 + series;
    }
}
