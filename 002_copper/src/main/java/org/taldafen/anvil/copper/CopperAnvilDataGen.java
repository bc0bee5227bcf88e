/*
 * Adds six data providers to both the client and the server gather-data events: the library's
 * asset, loot table and mineable-tag providers plus three copper-specific ones defined here. The
 * copper ones walk CerealCopperAnvil.VARIANTS or fixed id lists and resolve each id to a family
 * through AnvilRegistry, so they rely on the families having been registered at mod construction.
 * They emit crafting recipes topped by a vanilla copper block, stonecutting links between series
 * of the same stage and wax state, and the oxidizables and waxables data maps that chain each
 * unwaxed block to its next stage and its waxed twin.
 */
package org.taldafen.anvil.copper;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import org.taldafen.lib.anvil.api.AnvilFamily;
import org.taldafen.lib.anvil.datagen.AnvilAssetsProvider;
import org.taldafen.lib.anvil.datagen.AnvilDataMaps;
import org.taldafen.lib.anvil.datagen.AnvilLootTableProvider;
import org.taldafen.lib.anvil.datagen.AnvilMineableTagsProvider;
import org.taldafen.lib.anvil.datagen.AnvilRecipesProvider;
import org.taldafen.lib.anvil.datagen.AnvilStonecuttingProvider;
import org.taldafen.lib.anvil.registry.AnvilRegistry;

public final class CopperAnvilDataGen
{
    private CopperAnvilDataGen() {}

    public static void onGatherDataClient(GatherDataEvent.Client event)
    {
        register(event);
    }

    public static void onGatherDataServer(GatherDataEvent.Server event)
    {
        register(event);
    }

    /**
     * Both sides get the identical set of providers, each built on the generator's pack output.
     */
    private static void register(GatherDataEvent event)
    {
        event.addProvider(new AnvilAssetsProvider(event.getGenerator().getPackOutput()));
        event.addProvider(new AnvilLootTableProvider(event.getGenerator().getPackOutput()));
        event.addProvider(new AnvilMineableTagsProvider(event.getGenerator().getPackOutput()));
        event.addProvider(new CopperAnvilRecipes(event.getGenerator().getPackOutput()));
        event.addProvider(new CopperAnvilStonecutting(event.getGenerator().getPackOutput()));
        event.addProvider(new CopperAnvilDataMaps(event.getGenerator().getPackOutput()));
    }

    private static final class CopperAnvilRecipes extends AnvilRecipesProvider
    {
        CopperAnvilRecipes(PackOutput output)
        {
            super(output);
        }

        @Override
        protected void registerAnvilRecipes(AnvilRecipeSink sink)
        {
            for (CerealCopperAnvil.Variant variant : CerealCopperAnvil.VARIANTS)
            {
                // Waxed variants use the waxed vanilla block: waxed_copper with texture
                // copper_block gives minecraft:waxed_copper_block, while copper_grate gives
                // minecraft:copper_grate.
                String top = "minecraft:" + (variant.waxed() ? "waxed_" : "") + variant.texture();
                sink.accept(AnvilRegistry.getFamily(CerealCopperAnvil.MODID, variant.id()), top, "minecraft:copper_ingot");
            }
        }
    }

    private static final class CopperAnvilStonecutting extends AnvilStonecuttingProvider
    {
        private static final Map<String, List<String>> STONECUTTING = buildStonecuttingMap();

        CopperAnvilStonecutting(PackOutput output)
        {
            super(output);
        }

        @Override
        protected void registerStonecuttingRecipes(AnvilStonecuttingSink sink)
        {
            for (Map.Entry<String, List<String>> entry : STONECUTTING.entrySet())
            {
                AnvilFamily from = AnvilRegistry.getFamily(CerealCopperAnvil.MODID, entry.getKey());
                // Source ids with no registered family produce no recipes.
                if (from == null) continue;
                for (String out : entry.getValue())
                {
                    AnvilFamily to = AnvilRegistry.getFamily(CerealCopperAnvil.MODID, out);
                    sink.accept(from, to);
                }
            }
        }

        /**
         * Builds 16 keys, two per prefix: prefix+copper cuts into the cut, grate and chiseled
         * variants, and prefix+cut_copper cuts into chiseled, so waxed_exposed_copper yields
         * waxed_exposed_cut_copper among others. LinkedHashMap keeps insertion order, so recipes
         * are emitted in a fixed order.
         */
        private static Map<String, List<String>> buildStonecuttingMap()
        {
            Map<String, List<String>> map = new LinkedHashMap<>();
            for (String prefix : List.of("", "exposed_", "weathered_", "oxidized_",
                    "waxed_", "waxed_exposed_", "waxed_weathered_", "waxed_oxidized_"))
            {
                map.put(prefix + "copper",
                        List.of(prefix + "cut_copper",
                                prefix + "copper_grate",
                                prefix + "chiseled_copper"));
                map.put(prefix + "cut_copper",
                        List.of(prefix + "chiseled_copper"));
            }
            return map;
        }
    }

    private static final class CopperAnvilDataMaps implements DataProvider
    {
        private final PackOutput output;

        CopperAnvilDataMaps(PackOutput output)
        {
            this.output = output;
        }

        @Override
        public CompletableFuture<?> run(CachedOutput cache)
        {
            Map<Identifier, Identifier> oxidizables = new LinkedHashMap<>();
            Map<Identifier, Identifier> waxables = new LinkedHashMap<>();

            for (CerealCopperAnvil.Variant variant : CerealCopperAnvil.VARIANTS)
            {
                // Waxed variants are a source for neither map, so only the 16 unwaxed variants
                // produce entries.
                if (variant.waxed()) continue;

                AnvilFamily family = AnvilRegistry.getFamily(CerealCopperAnvil.MODID, variant.id());
                if (family == null) continue;

                // Entries pair matching damage states, so each damage state of exposed_copper maps
                // to the same damage state of weathered_copper.
                for (AnvilFamily.DamageState state : AnvilFamily.DamageState.values())
                {
                    Identifier src = family.blockIdentifier(state);

                    String next = nextOxidationId(variant.id());
                    // Oxidized variants get null here, so they appear only in the waxables map.
                    if (next != null)
                    {
                        AnvilFamily nextFamily = AnvilRegistry.getFamily(CerealCopperAnvil.MODID, next);
                        if (nextFamily != null)
                            oxidizables.put(src, nextFamily.blockIdentifier(state));
                    }

                    AnvilFamily waxedFamily = AnvilRegistry.getFamily(CerealCopperAnvil.MODID, "waxed_" + variant.id());
                    if (waxedFamily != null)
                        waxables.put(src, waxedFamily.blockIdentifier(state));
                }
            }

            Path oxPath = output.getOutputFolder(PackOutput.Target.DATA_PACK)
                    .resolve("neoforge/data_maps/block/oxidizables.json");
            Path waxPath = output.getOutputFolder(PackOutput.Target.DATA_PACK)
                    .resolve("neoforge/data_maps/block/waxables.json");

            // Both files are written through saveStable, and the returned future completes once
            // both are done.
            return CompletableFuture.allOf(
                    DataProvider.saveStable(cache, AnvilDataMaps.valueMap(oxidizables, "next_oxidation_stage"), oxPath),
                    DataProvider.saveStable(cache, AnvilDataMaps.valueMap(waxables, "waxed"), waxPath)
            );
        }

        @Override
        public String getName()
        {
            return "Copper anvil data maps";
        }
    }

    /**
     * Returns the next oxidation-stage id for a copper-tier variant id.
     * Returns {@code null} when already at the final stage (oxidized_*).
     */
    private static String nextOxidationId(String id)
    {
        // Stages step from exposed to weathered to oxidized, keeping the rest of the id:
        // copper_grate gives exposed_copper_grate, and weathered_cut_copper gives
        // oxidized_cut_copper; an id with no stage prefix counts as unaffected.
        if (id.startsWith("oxidized_")) return null;
        if (id.startsWith("weathered_")) return "oxidized_" + id.substring("weathered_".length());
        if (id.startsWith("exposed_")) return "weathered_" + id.substring("exposed_".length());
        return "exposed_" + id;
    }
}
