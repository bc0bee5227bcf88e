/*
 * Adds the library's asset, loot table, mineable tag and dyeing data providers, plus a recipe
 * provider for the terracotta anvils, to data generation. The client and server gather events both
 * go through register, so either run gets the same five providers.
 */
package org.taldafen.anvil.terracotta;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import org.taldafen.lib.anvil.api.AnvilFamily;
import org.taldafen.lib.anvil.datagen.AnvilAssetsProvider;
import org.taldafen.lib.anvil.datagen.AnvilDyeingProvider;
import org.taldafen.lib.anvil.datagen.AnvilLootTableProvider;
import org.taldafen.lib.anvil.datagen.AnvilMineableTagsProvider;
import org.taldafen.lib.anvil.datagen.AnvilRecipesProvider;
import org.taldafen.lib.anvil.registry.AnvilRegistry;

public final class TerracottaAnvilDataGen {
    private TerracottaAnvilDataGen() {}

    public static void onGatherDataClient(GatherDataEvent.Client event) {
        register(event);
    }

    public static void onGatherDataServer(GatherDataEvent.Server event) {
        register(event);
    }

    /**
     * Each provider is built from the same generator pack output.
     */
    private static void register(GatherDataEvent event) {
        event.addProvider(new AnvilAssetsProvider(event.getGenerator().getPackOutput()));
        event.addProvider(new AnvilLootTableProvider(event.getGenerator().getPackOutput()));
        event.addProvider(new AnvilMineableTagsProvider(event.getGenerator().getPackOutput()));
        event.addProvider(new TerracottaAnvilRecipes(event.getGenerator().getPackOutput()));
        event.addProvider(new AnvilDyeingProvider(event.getGenerator().getPackOutput()));
    }

    private static final class TerracottaAnvilRecipes extends AnvilRecipesProvider {
        TerracottaAnvilRecipes(PackOutput output) {
            super(output);
        }

        @Override
        protected void registerAnvilRecipes(AnvilRecipeSink sink) {
            // Looks up each family by the mod id and terracotta id it was registered under; an id
            // with no registered family is skipped rather than producing a recipe.
            for (CerealTerracottaAnvil.Terracotta terracotta : CerealTerracottaAnvil.TERRACOTTAS) {
                AnvilFamily family = AnvilRegistry.getFamily(CerealTerracottaAnvil.MODID, terracotta.id());
                if (family == null) {
                    continue;
                }
                // Each recipe pairs the family with the vanilla terracotta block of the same id
                // and with vanilla brick, both given as item id strings.
                sink.accept(family, "minecraft:" + terracotta.id(), "minecraft:brick");
            }
        }
    }
}
