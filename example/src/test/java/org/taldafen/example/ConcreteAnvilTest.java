/*
 * Checks the concrete add-on after load: its block count, its tab's icon and order, block names
 * built from family ids, and the shaped and dyeing recipes its data run writes. The add-on is
 * loaded once for the class, and the data test writes into its own temporary folder through the
 * shared mod bus.
 */
package org.taldafen.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.taldafen.anvil.concrete.CerealConcreteAnvil;
import org.taldafen.lib.anvil.api.AnvilFamily.DamageState;
import org.taldafen.lib.anvil.registry.AnvilRegistry;

class ConcreteAnvilTest {
    private static final String MODID = CerealConcreteAnvil.MODID;
    private static IEventBus modBus;

    @BeforeAll
    static void load() throws Exception {
        modBus = ModLoader.load(CerealConcreteAnvil.class);
    }

    @Test
    void loadsWithYellowIconAndNamesFromTheId() {
        // 48 blocks are 16 families in three damage states.
        assertEquals(48, ModLoader.keys(BuiltInRegistries.BLOCK, MODID).size());
        CreativeModeTab tab = CerealConcreteAnvil.CONCRETE_ANVIL_TAB.get();
        assertEquals("cerealconcreteanvil:yellow_concrete_anvil", DataFiles.icon(tab));
        // Entries go family by family, three states each: index 10 is 3 × 3 + 1, the chipped anvil
        // of the fourth family, light blue.
        assertEquals("cerealconcreteanvil:light_blue_concrete_chipped_anvil", DataFiles.entries(tab).get(10));
        // The chipped name puts the state word first and turns the family id into title-case
        // words; the undamaged name has no state word.
        assertEquals("Chipped Light Blue Concrete Anvil", AnvilRegistry.getBlock(
                AnvilRegistry.getFamily(MODID, "light_blue_concrete"), DamageState.CHIPPED).getName().getString());
        assertEquals("Light Blue Concrete Anvil", AnvilRegistry.getBlock(
                AnvilRegistry.getFamily(MODID, "light_blue_concrete"), DamageState.UNDAMAGED).getName().getString());
    }

    @Test
    void dataRunWritesRecipesAndDyeingFromWhite(@TempDir Path out) throws Exception {
        ModLoader.runData(modBus, out);
        JsonObject red = DataFiles.read(out, "data/cerealconcreteanvil/recipe/red_concrete_anvil.json").getAsJsonObject("key");
        assertEquals("minecraft:red_concrete", red.get("T").getAsString());
        assertEquals("minecraft:red_concrete_powder", red.get("I").getAsString());
        // The base itself is not dyed: 15 colours in 3 states.
        assertEquals(45, DataFiles.count(out, "data/cerealconcreteanvil/recipe/dyeing"));
        assertFalse(Files.exists(out.resolve("data/cerealconcreteanvil/recipe/dyeing/white_concrete_anvil.json")));
        // A dyed anvil is made from the white base anvil in the same damage state plus the dye.
        assertEquals("[\"cerealconcreteanvil:white_concrete_damaged_anvil\",\"minecraft:light_blue_dye\"]", DataFiles.read(out,
                "data/cerealconcreteanvil/recipe/dyeing/light_blue_concrete_damaged_anvil.json").get("ingredients").toString());
    }
}
