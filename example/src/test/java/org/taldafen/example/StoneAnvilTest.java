/*
 * Tests the stone add-on: registration and tab order; the assets, loot tables, tags and recipes
 * its data run writes; and the library's lookup rules for damage suffixes and families. The add-on
 * is loaded once for the class, and the data test writes into its own temporary folder.
 */
package org.taldafen.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.IEventBus;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.taldafen.anvil.stone.CerealStoneAnvil;
import org.taldafen.lib.anvil.api.AnvilFamily.DamageState;
import org.taldafen.lib.anvil.registry.AnvilRegistry;

class StoneAnvilTest {
    private static final String MODID = CerealStoneAnvil.MODID;
    private static IEventBus modBus;

    @BeforeAll
    static void load() throws Exception {
        modBus = ModLoader.load(CerealStoneAnvil.class);
    }

    @Test
    void loadsEveryFamilyInThreeStatesOnItsTab() {
        // 207 blocks and items are 69 families in three damage states; 69 is also the shaped
        // recipe count below.
        assertEquals(207, ModLoader.keys(BuiltInRegistries.BLOCK, MODID).size());
        assertEquals(207, ModLoader.keys(BuiltInRegistries.ITEM, MODID).size());
        CreativeModeTab tab = CerealStoneAnvil.STONE_ANVIL_TAB.get();
        List<String> entries = DataFiles.entries(tab);
        assertEquals(207, entries.size());
        // Entries go family by family here: stone's three states, then smooth stone.
        assertEquals(List.of("cerealstoneanvil:stone_anvil", "cerealstoneanvil:stone_chipped_anvil",
                "cerealstoneanvil:stone_damaged_anvil", "cerealstoneanvil:smooth_stone_anvil"), entries.subList(0, 4));
        // No icon family: the first entry.
        assertEquals("cerealstoneanvil:stone_anvil", DataFiles.icon(tab));
    }

    @Test
    void dataRunWritesAssetsLootTagsAndRecipes(@TempDir Path out) throws Exception {
        ModLoader.runData(modBus, out);
        for (String folder : List.of("assets/cerealstoneanvil/blockstates", "assets/cerealstoneanvil/models/block",
                "assets/cerealstoneanvil/items", "data/cerealstoneanvil/loot_table/blocks")) {
            // Each of the 207 anvils gets one blockstate, one block model, one item file and one
            // loot table.
            assertEquals(207, DataFiles.count(out, folder), folder);
        }
        JsonObject model = DataFiles.read(out, "assets/cerealstoneanvil/models/block/basalt_damaged_anvil.json");
        // A damaged anvil's model takes its top texture from the source block and its crack
        // overlay from the library's namespace.
        assertEquals("minecraft:block/basalt_top", model.getAsJsonObject("textures").get("top").getAsString());
        assertEquals("cerealanvillib:block/crack_damaged", model.getAsJsonObject("textures").get("crack").getAsString());

        JsonArray diamond = DataFiles.read(out, "data/minecraft/tags/block/needs_diamond_tool.json").getAsJsonArray("values");
        // Only six anvils need a diamond tool, and the last one listed is the damaged crying
        // obsidian anvil.
        assertEquals(6, diamond.size());
        assertEquals("cerealstoneanvil:crying_obsidian_damaged_anvil", diamond.get(5).getAsString());
        assertEquals(207, DataFiles.read(out, "data/minecraft/tags/block/mineable/pickaxe.json").getAsJsonArray("values").size());

        // 69 shaped recipes, one per family; count ignores the stonecutting subfolder.
        assertEquals(69, DataFiles.count(out, "data/cerealstoneanvil/recipe"));
        JsonObject recipe = DataFiles.read(out, "data/cerealstoneanvil/recipe/stone_anvil.json");
        assertEquals("minecraft:stone", recipe.getAsJsonObject("key").get("T").getAsString());
        assertEquals("minecraft:flint", recipe.getAsJsonObject("key").get("I").getAsString());

        JsonObject cut = DataFiles.read(out,
                "data/cerealstoneanvil/recipe/stonecutting/stone_bricks_chipped_anvil_from_stone_chipped_anvil.json");
        assertEquals("cerealstoneanvil:stone_chipped_anvil", cut.get("ingredient").getAsString());
        assertEquals("cerealstoneanvil:stone_bricks_chipped_anvil", cut.getAsJsonObject("result").get("id").getAsString());
    }

    @Test
    void damageStateAndFamilyLookupRules() {
        // stripSuffix removes the damage and anvil suffix, and returns a name that has no such
        // suffix unchanged.
        assertEquals("stone_bricks", DamageState.stripSuffix("stone_bricks_chipped_anvil"));
        assertEquals("stone", DamageState.stripSuffix("stone_anvil"));
        assertEquals("stone_bricks", DamageState.stripSuffix("stone_bricks"));
        // A block that is not an anvil has no damage state; a family lookup gives null for an id
        // the add-on does not register, and for a namespace the family is not in.
        assertNull(DamageState.fromBlock(Blocks.CAULDRON));
        assertNull(AnvilRegistry.getFamily(MODID, "granite_bricks"));
        assertNull(AnvilRegistry.getFamily("cerealwoodenanvil", "stone"));
    }
}
