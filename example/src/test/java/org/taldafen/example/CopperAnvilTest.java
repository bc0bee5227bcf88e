/*
 * Tests the copper add-on: registration and tab order, the oxidizing and waxing data maps and the
 * recipes its data run writes, and how axe wax-off, axe scraping and random ticks move an anvil
 * between copper stages. The setup runs data generation once into a class-wide temporary folder
 * and loads that data pack, so the interaction tests see the data maps the run produced. Each
 * interaction keeps the anvil's damage state and facing, and the helpers fix the facing so that
 * equality checks cover both.
 */
package org.taldafen.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.DataMapHooks;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.taldafen.anvil.copper.CerealCopperAnvil;
import org.taldafen.lib.anvil.api.AnvilFamily.DamageState;
import org.taldafen.lib.anvil.registry.AnvilRegistry;

class CopperAnvilTest {
    private static final String MODID = CerealCopperAnvil.MODID;
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @TempDir
    static Path out;

    /** Loads the add-on, runs its data generation and loads the data pack it wrote, as the server does. */
    @BeforeAll
    static void load() throws Exception {
        ModLoader.runData(ModLoader.load(CerealCopperAnvil.class), out);
        // Loading must follow the data run, because it reads the files that run just wrote.
        DataMapHooks.loadDataPack(out);
    }

    private static BlockState anvil(String id, DamageState state) {
        // Facing east is set so that a returned state equal to one built here shows the facing
        // survived the change.
        return AnvilRegistry.getBlock(AnvilRegistry.getFamily(MODID, id), state).defaultBlockState()
                .setValue(AnvilBlock.FACING, Direction.EAST);
    }

    /**
     * Builds a player in a new level with the given sneaking flag, then asks the block for its
     * modified state without simulating; null means the tool does nothing.
     */
    private static BlockState use(BlockState state, ItemAbility ability, boolean sneaking) {
        Player player = new Player(new ServerLevel());
        player.setShiftKeyDown(sneaking);
        return state.getBlock().getToolModifiedState(state, new UseOnContext(player), ability, false);
    }

    @Test
    void loadsWithFirstEntryAsIcon() {
        // 96 blocks are 32 families in three damage states, the same 32 that the stonecutting
        // count below multiplies by 3.
        assertEquals(96, ModLoader.keys(BuiltInRegistries.BLOCK, MODID).size());
        CreativeModeTab tab = CerealCopperAnvil.COPPER_ANVIL_TAB.get();
        List<String> entries = DataFiles.entries(tab);
        // The first four entries are undamaged anvils of four families, not one family's three
        // states, and the last entry, index 95, is a damaged one.
        assertEquals(List.of("cerealcopperanvil:copper_anvil", "cerealcopperanvil:chiseled_copper_anvil",
                "cerealcopperanvil:copper_grate_anvil", "cerealcopperanvil:cut_copper_anvil"), entries.subList(0, 4));
        assertEquals("cerealcopperanvil:waxed_oxidized_cut_copper_damaged_anvil", entries.get(95));
        assertEquals("cerealcopperanvil:copper_anvil", DataFiles.icon(tab));
    }

    @Test
    void dataRunWritesOxidizablesAndWaxables() throws Exception {
        JsonObject oxidizables = DataFiles.read(out, "data/neoforge/data_maps/block/oxidizables.json").getAsJsonObject("values");
        // Only unwaxed anvils that can still oxidize have an entry, each mapped to the next stage
        // in the same damage state (copper chipped to exposed copper chipped); the oxidized stage
        // has none.
        assertEquals(36, oxidizables.size());
        assertEquals("cerealcopperanvil:exposed_copper_chipped_anvil", oxidizables
                .getAsJsonObject("cerealcopperanvil:copper_chipped_anvil").get("next_oxidation_stage").getAsString());
        assertFalse(oxidizables.has("cerealcopperanvil:oxidized_copper_anvil"));
        JsonObject waxables = DataFiles.read(out, "data/neoforge/data_maps/block/waxables.json").getAsJsonObject("values");
        // Each unwaxed anvil maps to its waxed twin in the same damage state.
        assertEquals(48, waxables.size());
        assertEquals("cerealcopperanvil:waxed_cut_copper_damaged_anvil",
                waxables.getAsJsonObject("cerealcopperanvil:cut_copper_damaged_anvil").get("waxed").getAsString());
        JsonObject recipe = DataFiles.read(out, "data/cerealcopperanvil/recipe/waxed_copper_anvil.json");
        // Waxed anvils also get a shaped recipe, keyed on the waxed copper block.
        assertEquals("minecraft:waxed_copper_block", recipe.getAsJsonObject("key").get("T").getAsString());
        // count sees only regular files directly in the folder, so stonecutting recipes are
        // counted apart from the shaped ones.
        assertEquals(3 * 32, DataFiles.count(out, "data/cerealcopperanvil/recipe/stonecutting"));
    }

    @Test
    void waxOffKeepsDamageAndFacing() {
        // Wax-off removes the wax but keeps the oxidation stage; an anvil without wax gives null.
        assertEquals(anvil("exposed_copper", DamageState.DAMAGED),
                use(anvil("waxed_exposed_copper", DamageState.DAMAGED), ItemAbilities.AXE_WAX_OFF, false));
        assertNull(use(anvil("exposed_copper", DamageState.DAMAGED), ItemAbilities.AXE_WAX_OFF, false));
    }

    @Test
    void scrapeNeedsSneakingAndAWeatheredUnwaxedAnvil() {
        // Scraping steps back one oxidation stage, here weathered to exposed, and only while
        // sneaking; an unoxidized anvil or a waxed one gives null.
        assertEquals(anvil("exposed_cut_copper", DamageState.UNDAMAGED),
                use(anvil("weathered_cut_copper", DamageState.UNDAMAGED), ItemAbilities.AXE_SCRAPE, true));
        assertNull(use(anvil("weathered_cut_copper", DamageState.UNDAMAGED), ItemAbilities.AXE_SCRAPE, false));
        assertNull(use(anvil("cut_copper", DamageState.UNDAMAGED), ItemAbilities.AXE_SCRAPE, true));
        assertNull(use(anvil("waxed_weathered_cut_copper", DamageState.UNDAMAGED), ItemAbilities.AXE_SCRAPE, true));
    }

    @Test
    void randomTickWeathersUnwaxedAnvilsUpToOxidized() {
        ServerLevel level = new ServerLevel();
        level.setBlock(POS, anvil("copper", DamageState.CHIPPED), 3);
        // The level takes its random value from the supplier: 0.5 leaves the anvil as it is, while
        // 0.0 moves it one stage, copper to exposed copper, keeping chipped.
        level.randomTick(POS, () -> 0.5f);
        assertEquals(anvil("copper", DamageState.CHIPPED), level.getBlockState(POS));
        level.randomTick(POS, () -> 0.0f);
        assertEquals(anvil("exposed_copper", DamageState.CHIPPED), level.getBlockState(POS));

        BlockState waxed = anvil("waxed_copper", DamageState.UNDAMAGED);
        // A waxed anvil reports no random ticking, and both the oxidized and the waxed anvil stay
        // unchanged even under a tick with 0.0.
        assertFalse(waxed.getBlock().isRandomlyTicking(waxed));
        for (String id : List.of("oxidized_copper", "waxed_copper")) {
            level.setBlock(POS, anvil(id, DamageState.UNDAMAGED), 3);
            level.randomTick(POS, () -> 0.0f);
            assertEquals(anvil(id, DamageState.UNDAMAGED), level.getBlockState(POS));
        }
    }
}
