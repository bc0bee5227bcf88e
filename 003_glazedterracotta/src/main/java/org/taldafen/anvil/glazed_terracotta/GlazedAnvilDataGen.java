/*
 * Generates resources for the glazed anvil add-on, with both the client and the server gather
 * event feeding one shared register step. That step adds the library's asset, loot table and
 * mineable-tag providers, plus two local providers that walk CerealGlazedTerracottaAnvil.GLAZED.
 * The recipe provider reads back each colour's family from AnvilRegistry, so it relies on the
 * constructor having registered the families first. The smelting provider builds ids from strings
 * alone and writes one JSON file per colour and damage state.
 */
package org.taldafen.anvil.glazed_terracotta;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import org.taldafen.lib.anvil.api.AnvilFamily;
import org.taldafen.lib.anvil.datagen.AnvilAssetsProvider;
import org.taldafen.lib.anvil.datagen.AnvilLootTableProvider;
import org.taldafen.lib.anvil.datagen.AnvilMineableTagsProvider;
import org.taldafen.lib.anvil.datagen.AnvilRecipesProvider;
import org.taldafen.lib.anvil.registry.AnvilRegistry;

/**
 * Data generation for Cereal Glazed Terracotta Anvil.
 *
 * <p>Besides the library's assets, loot tables and mineable tags, this emits the anvil
 * recipes and a smelting link from the Cereal Terracotta Anvil add-on, referenced only
 * through its hardcoded {@code cerealterracottaanvil} modid.
 */
public final class GlazedAnvilDataGen {

    private GlazedAnvilDataGen() {}

    public static void onGatherDataClient(GatherDataEvent.Client event) {
        register(event);
    }

    public static void onGatherDataServer(GatherDataEvent.Server event) {
        register(event);
    }

    /**
     * Both events pass through here, so each run adds the same five providers, each built on the
     * generator's pack output.
     */
    private static void register(GatherDataEvent event) {
        event.addProvider(new AnvilAssetsProvider(event.getGenerator().getPackOutput()));
        event.addProvider(new AnvilLootTableProvider(event.getGenerator().getPackOutput()));
        event.addProvider(new AnvilMineableTagsProvider(event.getGenerator().getPackOutput()));
        event.addProvider(new GlazedAnvilRecipes(event.getGenerator().getPackOutput()));
        event.addProvider(new GlazedAnvilSmelting(event.getGenerator().getPackOutput()));
    }

    /**
     * Anvil recipe per colour, built from that colour's glazed terracotta block and brick.
     */
    private static final class GlazedAnvilRecipes extends AnvilRecipesProvider {

        GlazedAnvilRecipes(PackOutput output) {
            super(output);
        }

        @Override
        protected void registerAnvilRecipes(AnvilRecipeSink sink) {
            for (CerealGlazedTerracottaAnvil.Glazed g : CerealGlazedTerracottaAnvil.GLAZED) {
                AnvilFamily f = AnvilRegistry.getFamily(CerealGlazedTerracottaAnvil.MODID, g.id());
                // A colour with no registered family is skipped, so it gets no anvil recipe rather
                // than causing a failure.
                if (f == null) continue;

                sink.accept(f, "minecraft:" + g.id(), "minecraft:brick");
            }
        }
    }

    /**
     * Smelting — terracotta anvil (same colour) → glazed anvil, one recipe per damage state
     * so damage persists through the smelt. Each recipe is conditional on the Cereal
     * Terracotta Anvil mod being loaded.
     */
    private static final class GlazedAnvilSmelting implements DataProvider {

        private static final String TERRACOTTA_MODID = "cerealterracottaanvil";
        private static final String GLAZED_SUFFIX = "_glazed_terracotta";

        /**
         * The same suffix goes on both the ingredient and the result, which is how damage carries
         * through the smelt; the empty string is the undamaged anvil.
         */
        private static final String[] STATE_SUFFIXES = {"", "_chipped", "_damaged"};

        private final PackOutput.PathProvider recipes;

        GlazedAnvilSmelting(PackOutput output) {
            // recipes.json(id) resolves to data/<namespace>/recipe/smelting/<path>.json inside the
            // generated data pack.
            this.recipes = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe/smelting");
        }

        @Override
        public CompletableFuture<?> run(CachedOutput cache) {
            List<CompletableFuture<?>> futures = new ArrayList<>();
            for (CerealGlazedTerracottaAnvil.Glazed g : CerealGlazedTerracottaAnvil.GLAZED) {
                // "white_glazed_terracotta" → "white", then + "_terracotta" + state + "_anvil"
                String base = g.id().substring(0, g.id().length() - GLAZED_SUFFIX.length());
                // The substring assumes every id ends with GLAZED_SUFFIX, as all 16 entries do.
                // For example, "light_blue_glazed_terracotta" has 28 characters, minus the
                // 18-character suffix leaves "light_blue", and the "_chipped" pass then yields
                // cerealterracottaanvil:light_blue_terracotta_chipped_anvil.
                for (String suffix : STATE_SUFFIXES) {
                    String ingredient = TERRACOTTA_MODID + ":" + base + "_terracotta" + suffix + "_anvil";
                    String result = CerealGlazedTerracottaAnvil.MODID + ":" + g.id() + suffix + "_anvil";
                    // The recipe id matches the result's path, so each output gets its own file:
                    // 16 colours × 3 states = 48 files.
                    Identifier recipeId = Identifier.fromNamespaceAndPath(CerealGlazedTerracottaAnvil.MODID,
                            g.id() + suffix + "_anvil");

                    futures.add(DataProvider.saveStable(cache, smeltingJson(ingredient, result), recipes.json(recipeId)));
                }
            }
            // The combined future finishes only when every write has finished, and it fails if any
            // single write fails.
            return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
        }

        private static JsonObject smeltingJson(String ingredient, String result) {
            JsonObject resultItem = new JsonObject();
            resultItem.addProperty("id", result);

            // With this condition the loader skips the recipe when the terracotta add-on is
            // absent, so its ingredient id is never resolved.
            JsonObject condition = new JsonObject();
            condition.addProperty("type", "neoforge:mod_loaded");
            condition.addProperty("modid", TERRACOTTA_MODID);

            JsonArray conditions = new JsonArray();
            conditions.add(condition);

            JsonObject recipe = new JsonObject();
            recipe.addProperty("type", "minecraft:smelting");
            recipe.addProperty("category", "blocks");
            recipe.addProperty("ingredient", ingredient);
            recipe.add("result", resultItem);
            recipe.addProperty("experience", 0.1);
            // At 200 ticks (ten seconds), this matches the standard furnace smelting time.
            recipe.addProperty("cookingtime", 200);
            recipe.add("neoforge:conditions", conditions);
            return recipe;
        }

        @Override
        public String getName() {
            return "Glazed anvil smelting (Terracotta link)";
        }
    }
}
