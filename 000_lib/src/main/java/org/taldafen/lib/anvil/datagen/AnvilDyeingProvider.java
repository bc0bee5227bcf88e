/*
 * Writes shapeless dyeing recipes from the dye sets held in AnvilDyeing. For each colour family
 * that differs from its set's base, it writes three recipes, one per damage state. Each takes the
 * base anvil in that state plus the colour's dye and gives the colour anvil in the same state.
 * Files go under recipe/dyeing, named after the result block. The result JSON comes from
 * AnvilRecipesProvider.result.
 */
package org.taldafen.lib.anvil.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;

import org.taldafen.lib.anvil.api.AnvilDyeing;
import org.taldafen.lib.anvil.api.AnvilFamily;

/** Dyeing: the base family's anvil plus a dye gives that colour's anvil, in the same damage state. */
public class AnvilDyeingProvider implements DataProvider {
    private final PackOutput.PathProvider recipes;

    public AnvilDyeingProvider(PackOutput output) {
        this.recipes = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe/dyeing");
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        List<CompletableFuture<?>> futures = new ArrayList<>();
        for (AnvilDyeing.DyeSet set : AnvilDyeing.getDyeSets()) {
            set.colorFamilies().forEach((color, family) -> {
                // A colour mapped to the base family itself is skipped, so the base never gets a
                // recipe that dyes it into itself.
                if (family.equals(set.base())) {
                    return;
                }
                for (AnvilFamily.DamageState state : AnvilFamily.DamageState.values()) {
                    Identifier result = family.blockIdentifier(state);
                    JsonArray ingredients = new JsonArray();
                    ingredients.add(set.base().blockIdentifier(state).toString());
                    // The dye item is named from the colour, e.g. LIGHT_BLUE gives
                    // "minecraft:light_blue_dye".
                    ingredients.add("minecraft:" + color.getName() + "_dye");

                    JsonObject recipe = new JsonObject();
                    recipe.addProperty("type", "minecraft:crafting_shapeless");
                    recipe.addProperty("category", "misc");
                    recipe.add("ingredients", ingredients);
                    recipe.add("result", AnvilRecipesProvider.result(result));
                    // The file is named after the result block in its namespace, e.g.
                    // recipe/dyeing/red_stone_chipped_anvil.json.
                    futures.add(DataProvider.saveStable(cache, recipe, recipes.json(result)));
                }
            });
        }
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        return "Anvil dyeing";
    }
}
