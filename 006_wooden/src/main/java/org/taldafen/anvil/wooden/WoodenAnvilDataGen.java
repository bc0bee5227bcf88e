/*
 * Adds the wooden anvils' data providers when data is gathered. The client and server events both
 * run the same register method, so each side adds the same four providers. The recipe provider
 * looks every family up in AnvilRegistry by the ids that CerealWoodenAnvil builds. This means the
 * families must be registered before data generation runs, and it pairs each family with a vanilla
 * wood block and its planks item.
 */
package org.taldafen.anvil.wooden;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import org.taldafen.lib.anvil.datagen.AnvilAssetsProvider;
import org.taldafen.lib.anvil.datagen.AnvilLootTableProvider;
import org.taldafen.lib.anvil.datagen.AnvilMineableTagsProvider;
import org.taldafen.lib.anvil.datagen.AnvilRecipesProvider;
import org.taldafen.lib.anvil.registry.AnvilRegistry;

/** Data providers for Cereal Wooden Anvil. */
public final class WoodenAnvilDataGen {
    private WoodenAnvilDataGen() {}

    public static void onGatherDataClient(GatherDataEvent.Client event) {
        register(event);
    }

    public static void onGatherDataServer(GatherDataEvent.Server event) {
        register(event);
    }

    private static void register(GatherDataEvent event) {
        event.addProvider(new AnvilAssetsProvider(event.getGenerator().getPackOutput()));
        event.addProvider(new AnvilLootTableProvider(event.getGenerator().getPackOutput()));
        event.addProvider(new AnvilMineableTagsProvider(event.getGenerator().getPackOutput()));
        event.addProvider(new WoodenAnvilRecipes(event.getGenerator().getPackOutput()));
    }

    private static final class WoodenAnvilRecipes extends AnvilRecipesProvider {
        WoodenAnvilRecipes(PackOutput output) {
            super(output);
        }

        @Override
        protected void registerAnvilRecipes(AnvilRecipeSink sink) {
            for (CerealWoodenAnvil.Wood wood : CerealWoodenAnvil.WOODS) {
                // planksTexture also serves as the item id here, for example
                // "minecraft:oak_planks".
                String planks = "minecraft:" + wood.planksTexture();
                // These ids must match buildFamily: the plain wood id for unstripped and
                // "stripped_" plus the id for stripped.
                sink.accept(AnvilRegistry.getFamily(CerealWoodenAnvil.MODID, wood.id()),
                        anvilTopBlock(wood.id(), false), planks);
                sink.accept(AnvilRegistry.getFamily(CerealWoodenAnvil.MODID, "stripped_" + wood.id()),
                        anvilTopBlock(wood.id(), true), planks);
            }
        }
    }

    /** Vanilla block id used for the anvil's top in its recipe (e.g. "oak_log" -> "minecraft:oak_wood"). */
    private static String anvilTopBlock(String id, boolean stripped) {
        // For example, "crimson_stem" stripped gives "minecraft:stripped_crimson_hyphae", "bamboo"
        // gives "minecraft:bamboo_block", and "dark_oak_log" gives "minecraft:dark_oak_wood".
        String prefix = stripped ? "stripped_" : "";
        if (id.equals("bamboo")) {
            return "minecraft:" + prefix + "bamboo_block";
        }
        if (id.endsWith("_stem")) {
            return "minecraft:" + prefix + id.substring(0, id.length() - "_stem".length()) + "_hyphae";
        }
        // Every remaining WOODS id ends in "_log", which this cut relies on.
        String wood = id.substring(0, id.length() - "_log".length());
        return "minecraft:" + prefix + wood + "_wood";
    }
}
