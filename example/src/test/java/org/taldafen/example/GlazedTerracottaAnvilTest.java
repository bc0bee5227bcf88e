/*
 * Tests the glazed terracotta add-on: its item count, its tab's icon and first entry, and the
 * shaped recipes, smelting recipes and pickaxe tag its data run writes.
 */
package org.taldafen.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;

import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.taldafen.anvil.glazed_terracotta.CerealGlazedTerracottaAnvil;

class GlazedTerracottaAnvilTest {
    private static final String MODID = CerealGlazedTerracottaAnvil.MODID;
    private static IEventBus modBus;

    @BeforeAll
    static void load() throws Exception {
        modBus = ModLoader.load(CerealGlazedTerracottaAnvil.class);
    }

    @Test
    void loadsWithRedIcon() {
        // 48 items are 16 families in three damage states.
        assertEquals(48, ModLoader.keys(BuiltInRegistries.ITEM, MODID).size());
        CreativeModeTab tab = CerealGlazedTerracottaAnvil.GLAZED_ANVIL_TAB.get();
        assertEquals("cerealglazedterracottaanvil:red_glazed_terracotta_anvil", DataFiles.icon(tab));
        assertEquals("cerealglazedterracottaanvil:white_glazed_terracotta_anvil", DataFiles.entries(tab).get(0));
    }

    @Test
    void dataRunWritesRecipesAndSmeltingFromTerracottaAnvils(@TempDir Path out) throws Exception {
        ModLoader.runData(modBus, out);
        assertEquals("minecraft:lime_glazed_terracotta", DataFiles.read(out,
                "data/cerealglazedterracottaanvil/recipe/lime_glazed_terracotta_anvil.json").getAsJsonObject("key").get("T").getAsString());
        // One smelting recipe for each glazed anvil, 48 in all.
        assertEquals(48, DataFiles.count(out, "data/cerealglazedterracottaanvil/recipe/smelting"));
        JsonObject smelting = DataFiles.read(out,
                "data/cerealglazedterracottaanvil/recipe/smelting/light_blue_glazed_terracotta_chipped_anvil.json");
        // A glazed anvil smelts from the terracotta anvil of the same colour and damage state,
        // named by an id in the terracotta add-on's namespace, which this test does not load.
        assertEquals("cerealterracottaanvil:light_blue_terracotta_chipped_anvil", smelting.get("ingredient").getAsString());
        // Each of the 48 blocks is listed as minable with a pickaxe.
        assertEquals(48, DataFiles.read(out, "data/minecraft/tags/block/mineable/pickaxe.json").getAsJsonArray("values").size());
    }
}
