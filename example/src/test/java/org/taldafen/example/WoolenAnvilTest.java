/*
 * Checks the woolen anvil add-on loaded together with the stone add-on, and keeps the event bus
 * that ModLoader.load returns for the data run. One test counts registered blocks and tab entries.
 * One runs data generation into a JUnit temporary folder and reads the files back. One checks how
 * AnvilDyeing.getBaseBlock maps anvils, found through AnvilRegistry, to a base block.
 */
package org.taldafen.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.IEventBus;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.taldafen.anvil.stone.CerealStoneAnvil;
import org.taldafen.anvil.woolen.CerealWoolenAnvil;
import org.taldafen.lib.anvil.api.AnvilDyeing;
import org.taldafen.lib.anvil.api.AnvilFamily.DamageState;
import org.taldafen.lib.anvil.registry.AnvilRegistry;

class WoolenAnvilTest {
    private static final String MODID = CerealWoolenAnvil.MODID;
    private static IEventBus modBus;

    /** With the stone add-on beside it, for an anvil outside every dye set. */
    @BeforeAll
    static void load() throws Exception {
        modBus = ModLoader.load(CerealWoolenAnvil.class, CerealStoneAnvil.class);
    }

    /**
     * Looks up the family by mod id and id, then gives that family's block for the given damage
     * state.
     */
    private static Block anvil(String modid, String id, DamageState state) {
        return AnvilRegistry.getBlock(AnvilRegistry.getFamily(modid, id), state);
    }

    @Test
    void loadsWithPinkIcon() {
        // The same count of 48 is checked again for the tab's entries and for the wool tag's
        // values.
        assertEquals(48, ModLoader.keys(BuiltInRegistries.BLOCK, MODID).size());
        CreativeModeTab tab = CerealWoolenAnvil.WOOLEN_ANVIL_TAB.get();
        assertEquals("cerealwoolenanvil:pink_wool_anvil", DataFiles.icon(tab));
        assertEquals(48, DataFiles.entries(tab).size());
    }

    @Test
    void dataRunWritesRecipesDyeingAndTheShearsTag(@TempDir Path out) throws Exception {
        ModLoader.runData(modBus, out);
        assertEquals("minecraft:string", DataFiles.read(out,
                "data/cerealwoolenanvil/recipe/black_wool_anvil.json").getAsJsonObject("key").get("I").getAsString());
        assertEquals(45, DataFiles.count(out, "data/cerealwoolenanvil/recipe/dyeing"));
        assertEquals(48, DataFiles.read(out, "data/minecraft/tags/block/wool.json").getAsJsonArray("values").size());
        // Stone anvils loaded beside it are mined with a pickaxe; wool anvils are not.
        assertFalse(DataFiles.read(out, "data/minecraft/tags/block/mineable/pickaxe.json").toString().contains("wool"));
        // Wool anvils get no axe tag either, so this file must not be written at all.
        assertFalse(Files.exists(out.resolve("data/minecraft/tags/block/mineable/axe.json")));
    }

    @Test
    void baseBlockIsTheWhiteAnvilInTheSameState() {
        // The damage state is kept: a damaged red anvil maps to the damaged white one.
        assertSame(anvil(MODID, "white_wool", DamageState.DAMAGED),
                AnvilDyeing.getBaseBlock(anvil(MODID, "red_wool", DamageState.DAMAGED)));
        assertSame(anvil(MODID, "white_wool", DamageState.CHIPPED),
                AnvilDyeing.getBaseBlock(anvil(MODID, "white_wool", DamageState.CHIPPED)));
        // Both an anvil outside every dye set and a block that is not an anvil give null.
        assertNull(AnvilDyeing.getBaseBlock(anvil(CerealStoneAnvil.MODID, "stone", DamageState.UNDAMAGED)));
        assertNull(AnvilDyeing.getBaseBlock(Blocks.CAULDRON));
    }
}
