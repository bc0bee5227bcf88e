/*
 * Tests the wooden add-on: its tab order, the recipes and tool tags from its data run, a recipe
 * provider fed a family lookup that finds nothing, and axe stripping that turns a log anvil into
 * its stripped one. The add-on is loaded once for the class, and each data test gets its own
 * temporary folder.
 */
package org.taldafen.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.taldafen.anvil.wooden.CerealWoodenAnvil;
import org.taldafen.lib.anvil.api.AnvilFamily.DamageState;
import org.taldafen.lib.anvil.datagen.AnvilRecipesProvider;
import org.taldafen.lib.anvil.registry.AnvilRegistry;

class WoodenAnvilTest {
    private static final String MODID = CerealWoodenAnvil.MODID;
    private static IEventBus modBus;

    @BeforeAll
    static void load() throws Exception {
        modBus = ModLoader.load(CerealWoodenAnvil.class);
    }

    private static BlockState anvil(String id, DamageState state) {
        // Facing west is set so that equal returned states also show the facing was kept.
        return AnvilRegistry.getBlock(AnvilRegistry.getFamily(MODID, id), state).defaultBlockState()
                .setValue(AnvilBlock.FACING, Direction.WEST);
    }

    private static BlockState use(BlockState state, ItemAbility ability) {
        // The use context has no player, and stripping needs none; simulate is false, and null
        // means the tool does nothing.
        return state.getBlock().getToolModifiedState(state, new UseOnContext(null), ability, false);
    }

    @Test
    void loadsWithBambooIconAndUndamagedAnvilsFirst() {
        // 72 items are 24 families in three damage states.
        assertEquals(72, ModLoader.keys(BuiltInRegistries.ITEM, MODID).size());
        CreativeModeTab tab = CerealWoodenAnvil.WOODEN_ANVIL_TAB.get();
        assertEquals("cerealwoodenanvil:bamboo_anvil", DataFiles.icon(tab));
        List<String> entries = DataFiles.entries(tab);
        // Entries go by damage state first: indexes 0 to 23 are the 24 undamaged anvils, ending
        // with stripped bamboo, and index 24 starts the chipped ones with oak log.
        assertEquals("cerealwoodenanvil:oak_log_anvil", entries.get(0));
        assertEquals("cerealwoodenanvil:stripped_bamboo_anvil", entries.get(23));
        assertEquals("cerealwoodenanvil:oak_log_chipped_anvil", entries.get(24));
    }

    @Test
    void dataRunWritesRecipesFromWoodAndAxeAndPickaxeTags(@TempDir Path out) throws Exception {
        ModLoader.runData(modBus, out);
        // 24 files at the top of the recipe folder, one per family.
        assertEquals(24, DataFiles.count(out, "data/cerealwoodenanvil/recipe"));
        JsonObject oak = DataFiles.read(out, "data/cerealwoodenanvil/recipe/oak_log_anvil.json").getAsJsonObject("key");
        assertEquals("minecraft:oak_wood", oak.get("T").getAsString());
        assertEquals("minecraft:oak_planks", oak.get("I").getAsString());
        assertEquals("minecraft:stripped_crimson_hyphae", DataFiles.read(out,
                "data/cerealwoodenanvil/recipe/stripped_crimson_stem_anvil.json").getAsJsonObject("key").get("T").getAsString());
        assertEquals("minecraft:bamboo_block", DataFiles.read(out,
                "data/cerealwoodenanvil/recipe/bamboo_anvil.json").getAsJsonObject("key").get("T").getAsString());
        for (String tool : List.of("axe", "pickaxe")) {
            // All 72 blocks are in both the axe tag and the pickaxe tag.
            assertEquals(72, DataFiles.read(out, "data/minecraft/tags/block/mineable/" + tool + ".json").getAsJsonArray("values").size());
        }
        // No wooden anvil needs a diamond tool, so that tag file is not written at all.
        assertFalse(Files.exists(out.resolve("data/minecraft/tags/block/needs_diamond_tool.json")));
    }

    @Test
    void recipeSinkWritesNothingForAMissingFamily(@TempDir Path out) {
        // A provider built on the spot, whose only recipe names a family lookup that returns null.
        new AnvilRecipesProvider(new PackOutput(out)) {
            @Override
            protected void registerAnvilRecipes(AnvilRecipeSink sink) {
                // getFamily gives null for ebony_log because no such family is registered, so
                // accept receives a null family and must write nothing.
                sink.accept(AnvilRegistry.getFamily(MODID, "ebony_log"), "minecraft:ebony_wood", "minecraft:ebony_planks");
            }
        }.run((path, data) -> Files.write(path, data)).join();
        // An empty folder shows that no file was written, not even a partial one.
        assertTrue(out.toFile().list().length == 0);
    }

    @Test
    void axeStripsLogAnvilKeepingDamageAndFacing() {
        // Stripping keeps chipped and the west facing; a stripped anvil cannot be stripped again,
        // and scraping does nothing to wood.
        assertEquals(anvil("stripped_oak_log", DamageState.CHIPPED), use(anvil("oak_log", DamageState.CHIPPED), ItemAbilities.AXE_STRIP));
        assertNull(use(anvil("stripped_oak_log", DamageState.CHIPPED), ItemAbilities.AXE_STRIP));
        assertNull(use(anvil("oak_log", DamageState.CHIPPED), ItemAbilities.AXE_SCRAPE));
    }
}
