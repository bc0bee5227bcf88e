/*
 * Registers one stone anvil family for each entry in a fixed variant list with the anvil library,
 * and one creative tab whose item order follows that same list. The constructor registers the
 * families first, then attaches the tab register and both datagen listeners to the mod event bus.
 * Each Variant works out its side and top texture paths, falling back to the vanilla block texture
 * named after its id. VARIANTS is shared state: its order drives the tab sort key, and its ids
 * drive the family ids and the datagen recipe lookups.
 */
package org.taldafen.anvil.stone;

import com.mojang.logging.LogUtils;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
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
import org.taldafen.lib.anvil.api.AnvilFamily;
import org.taldafen.lib.anvil.api.AnvilFamily.ToolTier;
import org.taldafen.lib.anvil.api.AnvilFamily.ToolType;
import org.taldafen.lib.anvil.registry.AnvilRegistry;
import org.slf4j.Logger;

@Mod(CerealStoneAnvil.MODID)
public class CerealStoneAnvil {
    /**
     * Namespace passed to every AnvilFamily and to the tab register; datagen later finds families
     * again with AnvilRegistry.getFamily(MODID, id), so it must stay in step with the registration
     * loop.
     */
    public static final String MODID = "cerealstoneanvil";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * One anvil flavor. {@code sideTexture} and {@code topTexture} are optional full
     * model texture paths; the side falls back to {@code minecraft:block/<id>} and the
     * top falls back to the side.
     */
    record Variant(
            String id,
            MapColor mapColor,
            String sideTexture,
            String topTexture,
            ToolTier tier
    ) {
        /**
         * Plain form: no texture overrides and ToolTier.NONE, so both faces resolve to
         * minecraft:block/<id>.
         */
        Variant(String id, MapColor mapColor) {
            this(id, mapColor, null, null, ToolTier.NONE);
        }

        /**
         * Override form, still with ToolTier.NONE; passing null for topTexture makes the top
         * follow the side override, as magma_block does.
         */
        Variant(String id, MapColor mapColor, String sideTexture, String topTexture) {
            this(id, mapColor, sideTexture, topTexture, ToolTier.NONE);
        }

        /**
         * Tier-only form, used by the obsidian variants to require ToolTier.DIAMOND while keeping
         * the default textures.
         */
        Variant(String id, MapColor mapColor, ToolTier tier) {
            this(id, mapColor, null, null, tier);
        }

        /**
         * Example: "granite" with no override gives "minecraft:block/granite"; basalt returns its
         * override "minecraft:block/basalt_side".
         */
        String side() {
            return sideTexture != null ? sideTexture : "minecraft:block/" + id;
        }

        /**
         * The top falls back through side(), not straight to the id, so magma_block's top becomes
         * "minecraft:block/magma" rather than "minecraft:block/magma_block".
         */
        String top() {
            return topTexture != null ? topTexture : side();
        }
    }

    /** All variants, in creative-tab / display order. */
    static final List<Variant> VARIANTS = List.of(
            new Variant("stone", MapColor.STONE),
            new Variant("smooth_stone", MapColor.STONE),
            new Variant("stone_bricks", MapColor.STONE),
            new Variant("cracked_stone_bricks", MapColor.STONE),
            new Variant("chiseled_stone_bricks", MapColor.STONE),
            new Variant("mossy_stone_bricks", MapColor.STONE),
            new Variant("deepslate", MapColor.DEEPSLATE),
            new Variant("chiseled_deepslate", MapColor.DEEPSLATE),
            new Variant("polished_deepslate", MapColor.DEEPSLATE),
            new Variant("deepslate_bricks", MapColor.DEEPSLATE),
            new Variant("cracked_deepslate_bricks", MapColor.DEEPSLATE),
            new Variant("deepslate_tiles", MapColor.DEEPSLATE),
            new Variant("cracked_deepslate_tiles", MapColor.DEEPSLATE),
            new Variant("granite", MapColor.DIRT),
            new Variant("polished_granite", MapColor.DIRT),
            new Variant("diorite", MapColor.QUARTZ),
            new Variant("polished_diorite", MapColor.QUARTZ),
            new Variant("andesite", MapColor.STONE),
            new Variant("polished_andesite", MapColor.STONE),
            new Variant("calcite", MapColor.QUARTZ),
            new Variant("tuff", MapColor.TERRACOTTA_GRAY),
            new Variant("chiseled_tuff", MapColor.TERRACOTTA_GRAY),
            new Variant("polished_tuff", MapColor.TERRACOTTA_GRAY),
            new Variant("tuff_bricks", MapColor.TERRACOTTA_GRAY),
            new Variant("chiseled_tuff_bricks", MapColor.TERRACOTTA_GRAY),
            new Variant("dripstone_block", MapColor.TERRACOTTA_BROWN),
            new Variant("prismarine", MapColor.QUARTZ),
            new Variant("prismarine_bricks", MapColor.QUARTZ),
            new Variant("dark_prismarine", MapColor.DIAMOND),
            new Variant("cinnabar", MapColor.COLOR_RED),
            new Variant("chiseled_cinnabar", MapColor.COLOR_RED),
            new Variant("polished_cinnabar", MapColor.COLOR_RED),
            new Variant("cinnabar_bricks", MapColor.COLOR_RED),
            new Variant("sulfur", MapColor.COLOR_YELLOW),
            new Variant("chiseled_sulfur", MapColor.COLOR_YELLOW),
            new Variant("polished_sulfur", MapColor.COLOR_YELLOW),
            new Variant("sulfur_bricks", MapColor.COLOR_YELLOW),
            // Own side texture; top == side when omitted
            new Variant("magma_block", MapColor.NETHER, "minecraft:block/magma", null),
            // Require the diamond tool tier
            new Variant("obsidian", MapColor.COLOR_BLACK, ToolTier.DIAMOND),
            new Variant("crying_obsidian", MapColor.COLOR_BLACK, ToolTier.DIAMOND),
            new Variant("netherrack", MapColor.NETHER),
            new Variant("blackstone", MapColor.COLOR_BLACK),
            new Variant("polished_blackstone", MapColor.COLOR_BLACK),
            new Variant("chiseled_polished_blackstone", MapColor.COLOR_BLACK),
            new Variant("polished_blackstone_bricks", MapColor.COLOR_BLACK),
            new Variant("cracked_polished_blackstone_bricks", MapColor.COLOR_BLACK),
            new Variant("basalt", MapColor.COLOR_BLACK, "minecraft:block/basalt_side", "minecraft:block/basalt_top"),
            new Variant("polished_basalt", MapColor.COLOR_BLACK, "minecraft:block/polished_basalt_side", "minecraft:block/polished_basalt_top"),
            new Variant("smooth_basalt", MapColor.COLOR_BLACK),
            new Variant("end_stone", MapColor.SAND),
            new Variant("end_stone_bricks", MapColor.SAND),
            new Variant("cobblestone", MapColor.STONE),
            new Variant("mossy_cobblestone", MapColor.STONE),
            new Variant("cobbled_deepslate", MapColor.DEEPSLATE),
            new Variant("bricks", MapColor.COLOR_RED),
            new Variant("nether_bricks", MapColor.NETHER),
            new Variant("chiseled_nether_bricks", MapColor.NETHER),
            new Variant("cracked_nether_bricks", MapColor.NETHER),
            new Variant("red_nether_bricks", MapColor.NETHER),
            new Variant("resin_bricks", MapColor.COLOR_YELLOW),
            new Variant("chiseled_resin_bricks", MapColor.COLOR_YELLOW),
            // Sandstone types: the smooth* variants use the top texture on their side faces.
            new Variant("sandstone", MapColor.SAND),
            new Variant("chiseled_sandstone", MapColor.SAND),
            new Variant("smooth_sandstone", MapColor.SAND, "minecraft:block/sandstone_top", "minecraft:block/sandstone_top"),
            new Variant("cut_sandstone", MapColor.SAND),
            new Variant("red_sandstone", MapColor.COLOR_ORANGE),
            new Variant("chiseled_red_sandstone", MapColor.COLOR_ORANGE),
            new Variant("smooth_red_sandstone", MapColor.COLOR_ORANGE, "minecraft:block/red_sandstone_top", "minecraft:block/red_sandstone_top"),
            new Variant("cut_red_sandstone", MapColor.COLOR_ORANGE)
    );

    /**
     * The tab is only created through this register, and that happens once the constructor calls
     * CREATIVE_MODE_TABS.register(modEventBus).
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    // One tab for everything; items sorted by variant order, then damage state.
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> STONE_ANVIL_TAB =
            AnvilCreativeTabs.register(CREATIVE_MODE_TABS,
                    MODID,
                    null,
                    Comparator.comparingInt(CerealStoneAnvil::sortKey));

    /**
     * Called by the mod loader with the mod's own event bus; everything that needs registration or
     * datagen hooks is wired from here.
     */
    public CerealStoneAnvil(IEventBus modEventBus, ModContainer container) {
        // Register anvil families BEFORE deferred register
        registerStoneAnvils();

        // Deferred register tabs
        CREATIVE_MODE_TABS.register(modEventBus);

        // Register datagen hooks (client + server)
        modEventBus.addListener(StoneAnvilDataGen::onGatherDataClient);
        // Client and server gather events both go to the same provider setup in StoneAnvilDataGen.
        modEventBus.addListener(StoneAnvilDataGen::onGatherDataServer);

        LOGGER.info("Cereal Stone Anvil loaded");
    }

    /**
     * Builds one family per variant with the same settings for all of them: the side path goes in
     * the first and third texture slots and the top path in the second, plus the library's shared
     * chipped and damaged crack overlays, the same two strength values, stone sounds, pickaxe
     * mining, and vanilla behavior. Only the id, textures, map color and tier change between
     * variants.
     */
    private void registerStoneAnvils() {
        for (Variant v : VARIANTS) {
            AnvilFamily f = new AnvilFamily(
                    v.id(), MODID, null,
                    v.side(), v.top(), v.side(),
                    "cerealanvillib:block/crack_chipped",
                    "cerealanvillib:block/crack_damaged",
                    v.mapColor(),
                    5.0f, 1200.0f,
                    SoundType.STONE, true,
                    ToolType.PICKAXE,
                    v.tier(),
                    AnvilBehavior.VANILLA
            );
            // Runs in list order, so families are registered in the same order as VARIANTS and the
            // tab.
            AnvilRegistry.registerFamily(f, null);
        }
    }

    /**
     * Creative-tab sort key: groups each damage state right after its variant
     * (by damage state ordinal), and unknown ids sort last.
     */
    private static int sortKey(Block block) {
        // The registry path of a damaged block still carries its damage suffix, which is removed
        // below before matching.
        String id = BuiltInRegistries.BLOCK.getKey(block).getPath();
        // A block that fromBlock does not recognise is treated as damage ordinal 0.
        AnvilFamily.DamageState state = AnvilFamily.DamageState.fromBlock(block);
        int damage = state == null ? 0 : state.ordinal();
        // The stripped id has to match a Variant id exactly; any other block falls through to the
        // unknown-id branch.
        String base = AnvilFamily.DamageState.stripSuffix(id);
        // Linear search whose index is the display position. Example: granite is at index 13, so
        // its block with damage ordinal 2 gets 13 * 10 + 2 = 132. The spacing of 10 keeps variants
        // apart while ordinals stay below 10.
        for (int i = 0; i < VARIANTS.size(); i++) {
            if (VARIANTS.get(i).id().equals(base)) {
                return i * 10 + damage;
            }
        }
        // Unknown ids land at the very end. Subtracting the ordinal keeps the key in int range and
        // orders them MAX_VALUE for ordinal 0, MAX_VALUE - 1 for ordinal 1, and so on, because
        // comparingInt compares the raw values.
        return Integer.MAX_VALUE - damage;
    }

}
