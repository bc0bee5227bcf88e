/*
 * Adds the data providers for the concrete anvils when the mod bus fires its gather events. Both
 * the client and the server events go through one shared method that adds the library's asset,
 * loot, mining-tag and dyeing providers. A local recipe provider adds one recipe per concrete,
 * pairing the concrete with its powder.
 */
package org.taldafen.anvil.concrete;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import org.taldafen.lib.anvil.api.AnvilFamily;
import org.taldafen.lib.anvil.datagen.AnvilAssetsProvider;
import org.taldafen.lib.anvil.datagen.AnvilDyeingProvider;
import org.taldafen.lib.anvil.datagen.AnvilLootTableProvider;
import org.taldafen.lib.anvil.datagen.AnvilMineableTagsProvider;
import org.taldafen.lib.anvil.datagen.AnvilRecipesProvider;
import org.taldafen.lib.anvil.registry.AnvilRegistry;

public final class ConcreteAnvilDataGen {
    private ConcreteAnvilDataGen() {}

    public static void onGatherDataClient(GatherDataEvent.Client event) {
        register(event);
    }

    public static void onGatherDataServer(GatherDataEvent.Server event) {
        register(event);
    }

    /**
     * Each provider is built on the same generator pack output, so all of them write into one
     * output tree.
     */
    private static void register(GatherDataEvent event) {
        event.addProvider(new AnvilAssetsProvider(event.getGenerator().getPackOutput()));
        event.addProvider(new AnvilLootTableProvider(event.getGenerator().getPackOutput()));
        event.addProvider(new AnvilMineableTagsProvider(event.getGenerator().getPackOutput()));
        event.addProvider(new ConcreteAnvilRecipes(event.getGenerator().getPackOutput()));
        event.addProvider(new AnvilDyeingProvider(event.getGenerator().getPackOutput()));
    }

    /**
     * For the red family, for example, this passes minecraft:red_concrete and
     * minecraft:red_concrete_powder to the sink.
     */
    private static final class ConcreteAnvilRecipes extends AnvilRecipesProvider {
        ConcreteAnvilRecipes(PackOutput output) {
            super(output);
        }

        @Override
        protected void registerAnvilRecipes(AnvilRecipeSink sink) {
            for (CerealConcreteAnvil.Concrete c : CerealConcreteAnvil.CONCRETES) {
                AnvilFamily family = AnvilRegistry.getFamily(CerealConcreteAnvil.MODID, c.id());
                // A concrete whose family is missing from the registry gets no recipe, and the
                // loop moves on to the next one.
                if (family == null) continue;
                sink.accept(family, "minecraft:" + c.id(), "minecraft:" + c.id() + "_powder");
            }
        }
    }
}
