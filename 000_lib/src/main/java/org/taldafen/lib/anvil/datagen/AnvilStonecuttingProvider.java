/*
 * Base for stonecutting recipes between anvil families. The subclass names pairs through
 * registerStonecuttingRecipes, and run writes three recipes per pair, mapping each damage state of
 * the source to the same state of the target. Each file sits under recipe/stonecutting in the
 * target's namespace, named after both blocks. Pairs with a null side are dropped, so a subclass
 * can pass lookups that may find nothing.
 */
package org.taldafen.lib.anvil.datagen;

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

/** Stonecutting one family's anvils into another's, one recipe per damage state so damage persists. */
public abstract class AnvilStonecuttingProvider implements DataProvider {
    private final PackOutput.PathProvider recipes;

    protected AnvilStonecuttingProvider(PackOutput output) {
        this.recipes = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe/stonecutting");
    }

    /**
     * Called once per run. The sink must be called from inside this method, because futures added
     * after it returns are not awaited.
     */
    protected abstract void registerStonecuttingRecipes(AnvilStonecuttingSink sink);

    @FunctionalInterface
    public interface AnvilStonecuttingSink {
        /** A null family on either side writes nothing. */
        void accept(@Nullable AnvilFamily from, @Nullable AnvilFamily to);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        List<CompletableFuture<?>> futures = new ArrayList<>();
        registerStonecuttingRecipes((from, to) -> {
            if (from == null || to == null) {
                return;
            }
            // Looping over every state keeps wear: a chipped source cuts only into a chipped
            // target.
            for (AnvilFamily.DamageState state : AnvilFamily.DamageState.values()) {
                Identifier input = from.blockIdentifier(state);
                Identifier output = to.blockIdentifier(state);
                JsonObject recipe = new JsonObject();
                recipe.addProperty("type", "minecraft:stonecutting");
                recipe.addProperty("ingredient", input.toString());
                recipe.add("result", AnvilRecipesProvider.result(output));
                // Named after both anvils: several sources can cut into one target.
                Identifier name = Identifier.fromNamespaceAndPath(output.getNamespace(),
                        output.getPath() + "_from_" + input.getPath());
                futures.add(DataProvider.saveStable(cache, recipe, recipes.json(name)));
            }
        });
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        return "Anvil stonecutting";
    }
}
