/*
 * Base for an add-on's anvil crafting recipes. The subclass names its families through
 * registerAnvilRecipes, and run turns each call on the sink into one shaped recipe for that
 * family's undamaged block. Damaged states get no crafting recipe. Files go under recipe, named
 * after the anvil block. result is shared with the dyeing and stonecutting providers.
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

import org.jspecify.annotations.Nullable;
import org.taldafen.lib.anvil.api.AnvilFamily;

/** Crafting recipes for undamaged anvils, laid out like the game's anvil. */
public abstract class AnvilRecipesProvider implements DataProvider {
    private final PackOutput.PathProvider recipes;

    protected AnvilRecipesProvider(PackOutput output) {
        this.recipes = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe");
    }

    /**
     * Called once per run. The sink must be called from inside this method, because futures added
     * after it returns are not awaited.
     */
    protected abstract void registerAnvilRecipes(AnvilRecipeSink sink);

    @FunctionalInterface
    public interface AnvilRecipeSink {
        /** Three top items over one lower item over three lower items; a null family writes nothing. */
        void accept(@Nullable AnvilFamily family, String topItem, String lowerItem);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        List<CompletableFuture<?>> futures = new ArrayList<>();
        // A null family is skipped, so a subclass can pass the result of AnvilRegistry.getFamily
        // even when the lookup found nothing.
        registerAnvilRecipes((family, topItem, lowerItem) -> {
            if (family == null) {
                return;
            }
            Identifier anvil = family.blockIdentifier(AnvilFamily.DamageState.UNDAMAGED);
            futures.add(DataProvider.saveStable(cache, shaped(anvil, topItem, lowerItem), recipes.json(anvil)));
        });
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    /**
     * For example, top "minecraft:iron_block" and lower "minecraft:iron_ingot" give the game's own
     * anvil layout: a full top row, one lower item centred beneath it, and a full bottom row of
     * lower items.
     */
    private static JsonObject shaped(Identifier anvil, String topItem, String lowerItem) {
        JsonObject key = new JsonObject();
        key.addProperty("T", topItem);
        key.addProperty("I", lowerItem);
        JsonArray pattern = new JsonArray();
        pattern.add("TTT");
        pattern.add(" I ");
        pattern.add("III");

        JsonObject out = new JsonObject();
        out.addProperty("type", "minecraft:crafting_shaped");
        out.addProperty("category", "misc");
        out.add("key", key);
        out.add("pattern", pattern);
        out.add("result", result(anvil));
        return out;
    }

    /** One of the item. */
    static JsonObject result(Identifier item) {
        // The count is always one. The id is the full identifier string, e.g. "mod:stone_anvil".
        JsonObject result = new JsonObject();
        result.addProperty("count", 1);
        result.addProperty("id", item.toString());
        return result;
    }

    @Override
    public String getName() {
        return "Anvil recipes";
    }
}
