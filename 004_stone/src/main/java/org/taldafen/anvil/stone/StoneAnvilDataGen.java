/*
 * Sets up data generation for the stone anvils: the client and server gather events both add the
 * same five providers, each built from the generator's pack output. Three come directly from the
 * anvil library; the two nested subclasses supply content, namely one crafting recipe per variant
 * and stonecutting pairs from a fixed map. Both subclasses look up families through AnvilRegistry
 * by CerealStoneAnvil.MODID and variant id, so they depend on the families the mod constructor has
 * already registered.
 */
package org.taldafen.anvil.stone;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import org.taldafen.lib.anvil.api.AnvilFamily;
import org.taldafen.lib.anvil.datagen.AnvilAssetsProvider;
import org.taldafen.lib.anvil.datagen.AnvilLootTableProvider;
import org.taldafen.lib.anvil.datagen.AnvilMineableTagsProvider;
import org.taldafen.lib.anvil.datagen.AnvilRecipesProvider;
import org.taldafen.lib.anvil.datagen.AnvilStonecuttingProvider;
import org.taldafen.lib.anvil.registry.AnvilRegistry;

/**
 * Static holder only; the private constructor stops anyone creating an instance.
 */
public final class StoneAnvilDataGen {
    private StoneAnvilDataGen() {}

    /** Datagen entry points (registered on the mod bus from {@link CerealStoneAnvil}). */
    public static void onGatherDataClient(GatherDataEvent.Client event) {
        register(event);
    }

    /**
     * Same body as the client hook, so either event alone adds the full set of providers.
     */
    public static void onGatherDataServer(GatherDataEvent.Server event) {
        register(event);
    }

    /**
     * Each provider gets the PackOutput from the event's generator, so all of them write into the
     * same output pack.
     */
    private static void register(GatherDataEvent event) {
        event.addProvider(new AnvilAssetsProvider(event.getGenerator().getPackOutput()));
        event.addProvider(new AnvilLootTableProvider(event.getGenerator().getPackOutput()));
        event.addProvider(new AnvilMineableTagsProvider(event.getGenerator().getPackOutput()));

        // Recipes: each stone anvil from its vanilla block, with flint.
        event.addProvider(new StoneAnvilRecipes(event.getGenerator().getPackOutput()));

        // Stonecutting between related stone anvil families.
        event.addProvider(new StoneAnvilStonecutting(event.getGenerator().getPackOutput()));
    }

    /**
     * Turns the variant list into anvil crafting recipes through the library's recipe sink.
     */
    private static final class StoneAnvilRecipes extends AnvilRecipesProvider {
        StoneAnvilRecipes(PackOutput output) {
            super(output);
        }

        @Override
        protected void registerAnvilRecipes(AnvilRecipeSink sink) {
            // One recipe per variant, made from the vanilla block with the same id plus flint.
            // Example: "magma_block" uses item "minecraft:magma_block", even though its texture
            // override points at "minecraft:block/magma".
            for (CerealStoneAnvil.Variant v : CerealStoneAnvil.VARIANTS) {
                AnvilFamily family = AnvilRegistry.getFamily(CerealStoneAnvil.MODID, v.id());
                // Variants with no registered family are skipped, so no recipe refers to a missing
                // family.
                if (family == null) continue;
                sink.accept(family, "minecraft:" + v.id(), "minecraft:flint");
            }
        }
    }

    /**
     * Emits stonecutting recipes between anvil families, driven by the static source-to-targets
     * map.
     */
    private static final class StoneAnvilStonecutting extends AnvilStonecuttingProvider {
        /**
         * Built once when the class initialises and shared by every instance.
         */
        private static final Map<String, List<String>> STONECUTTING = buildStonecuttingMap();

        StoneAnvilStonecutting(PackOutput output) {
            super(output);
        }

        @Override
        protected void registerStonecuttingRecipes(AnvilStonecuttingSink sink) {
            // LinkedHashMap iteration follows insertion order, so sources are processed in the
            // order they are put into the map below.
            for (var entry : STONECUTTING.entrySet()) {
                AnvilFamily from = AnvilRegistry.getFamily(CerealStoneAnvil.MODID, entry.getKey());
                // A source id with no registered family is skipped along with all of its targets.
                if (from == null) continue;
                // Each target gives one direct pair; for example, the "stone" entry produces three
                // recipes: chiseled_stone_bricks, cobblestone and stone_bricks.
                for (String targetId : entry.getValue()) {
                    AnvilFamily to = AnvilRegistry.getFamily(CerealStoneAnvil.MODID, targetId);
                    sink.accept(from, to);
                }
            }
        }

        /**
         * Keys and targets are VARIANTS ids. Only the pairs listed here are generated, because
         * nothing chains entries together; that is why deepslate lists every target it should
         * reach directly.
         */
        private static Map<String, List<String>> buildStonecuttingMap() {
            // Source anvil -> target anvils it can be stonecut into.
            Map<String, List<String>> map = new LinkedHashMap<>();
            map.put("andesite", List.of("polished_andesite"));
            map.put("basalt", List.of("polished_basalt"));
            map.put("blackstone", List.of("chiseled_polished_blackstone", "polished_blackstone", "polished_blackstone_bricks"));
            map.put("cinnabar", List.of("chiseled_cinnabar", "cinnabar_bricks", "polished_cinnabar"));
            map.put("cobbled_deepslate", List.of("chiseled_deepslate", "deepslate_bricks", "deepslate_tiles", "polished_deepslate"));
            map.put("deepslate", List.of("chiseled_deepslate", "cobbled_deepslate", "deepslate_bricks", "deepslate_tiles", "polished_deepslate"));
            map.put("deepslate_bricks", List.of("deepslate_tiles"));
            map.put("diorite", List.of("polished_diorite"));
            map.put("end_stone", List.of("end_stone_bricks"));
            map.put("granite", List.of("polished_granite"));
            map.put("nether_bricks", List.of("chiseled_nether_bricks"));
            map.put("polished_blackstone", List.of("chiseled_polished_blackstone", "polished_blackstone_bricks"));
            map.put("polished_cinnabar", List.of("cinnabar_bricks"));
            map.put("polished_deepslate", List.of("deepslate_bricks", "deepslate_tiles"));
            map.put("polished_sulfur", List.of("sulfur_bricks"));
            map.put("polished_tuff", List.of("chiseled_tuff_bricks", "tuff_bricks"));
            map.put("red_sandstone", List.of("chiseled_red_sandstone", "cut_red_sandstone", "smooth_red_sandstone"));
            map.put("resin_bricks", List.of("chiseled_resin_bricks"));
            map.put("sandstone", List.of("chiseled_sandstone", "cut_sandstone", "smooth_sandstone"));
            map.put("stone", List.of("chiseled_stone_bricks", "cobblestone", "stone_bricks"));
            map.put("stone_bricks", List.of("chiseled_stone_bricks"));
            map.put("sulfur", List.of("chiseled_sulfur", "polished_sulfur", "sulfur_bricks"));
            map.put("tuff", List.of("chiseled_tuff", "chiseled_tuff_bricks", "polished_tuff", "tuff_bricks"));
            map.put("tuff_bricks", List.of("chiseled_tuff_bricks"));
            return map;
        }
    }
}
