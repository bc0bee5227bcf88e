/*
 * Adds the same five data providers for both client and server gather-data events: the library's
 * assets, loot-table, mineable-tag and dyeing providers, plus a local recipe provider. The recipe
 * provider walks CerealWoolenAnvil.WOOLS and looks each family up in AnvilRegistry, so it depends
 * on the families registered during mod construction.
 */
package org.taldafen.anvil.woolen;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import org.taldafen.lib.anvil.api.AnvilFamily;
import org.taldafen.lib.anvil.datagen.AnvilAssetsProvider;
import org.taldafen.lib.anvil.datagen.AnvilDyeingProvider;
import org.taldafen.lib.anvil.datagen.AnvilLootTableProvider;
import org.taldafen.lib.anvil.datagen.AnvilMineableTagsProvider;
import org.taldafen.lib.anvil.datagen.AnvilRecipesProvider;
import org.taldafen.lib.anvil.registry.AnvilRegistry;

public final class WoolenAnvilDataGen {
    private WoolenAnvilDataGen() {}

    public static void onGatherDataClient(GatherDataEvent.Client event) {
        register(event);
    }

    public static void onGatherDataServer(GatherDataEvent.Server event) {
        register(event);
    }

    /**
     * Both events route here, so each side gets the full provider set, each built on that event's
     * pack output.
     */
    private static void register(GatherDataEvent event) {
        event.addProvider(new AnvilAssetsProvider(event.getGenerator().getPackOutput()));
        event.addProvider(new AnvilLootTableProvider(event.getGenerator().getPackOutput()));
        event.addProvider(new AnvilMineableTagsProvider(event.getGenerator().getPackOutput()));
        // Anvil recipes: wool plus string per wool color.
        event.addProvider(new WoolenAnvilRecipes(event.getGenerator().getPackOutput()));
        event.addProvider(new AnvilDyeingProvider(event.getGenerator().getPackOutput()));
    }

    private static final class WoolenAnvilRecipes extends AnvilRecipesProvider {
        WoolenAnvilRecipes(PackOutput output) { super(output); }

        @Override
        protected void registerAnvilRecipes(AnvilRecipeSink sink) {
            for (CerealWoolenAnvil.Wool wool : CerealWoolenAnvil.WOOLS) {
                // The lookup uses the same MODID and wool id that registerWoolenAnvils passed to
                // the AnvilFamily constructor.
                AnvilFamily family = AnvilRegistry.getFamily(CerealWoolenAnvil.MODID, wool.id());
                // A missing family skips only that color instead of ending the whole recipe run.
                if (family == null) continue;
                // For example, the red_wool family gets minecraft:red_wool and minecraft:string as
                // its ingredients.
                sink.accept(family, "minecraft:" + wool.id(), "minecraft:string");
            }
        }
    }

}
