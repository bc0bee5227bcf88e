/*
 * Tests the terracotta add-on: its tab, its dyeing recipes, and a game-bus handler that turns a
 * held dyed anvil stack back into the undyed anvil in a full water cauldron. load registers the
 * handler through its event bus subscriber annotation, so posting a right-click event on
 * NeoForge.EVENT_BUS reaches it. The wash test checks the stack, the event's cancellation and the
 * cauldron afterward; the negative cases check that none of these change.
 */
package org.taldafen.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.taldafen.anvil.terracotta.CerealTerracottaAnvil;
import org.taldafen.lib.anvil.api.AnvilFamily.DamageState;
import org.taldafen.lib.anvil.registry.AnvilRegistry;

class TerracottaAnvilTest {
    private static final String MODID = CerealTerracottaAnvil.MODID;
    private static final BlockPos POS = new BlockPos(3, 64, 3);
    /**
     * Level 3 is a full water cauldron, the state the wash needs.
     */
    private static final BlockState FULL_CAULDRON = Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3);
    private static IEventBus modBus;

    @BeforeAll
    static void load() throws Exception {
        modBus = ModLoader.load(CerealTerracottaAnvil.class);
    }

    private static Block anvil(String id, DamageState state) {
        return AnvilRegistry.getBlock(AnvilRegistry.getFamily(MODID, id), state);
    }

    /**
     * Joins the count and the item id, so each stack assertion covers both the item and how many
     * there are.
     */
    private static String id(ItemStack stack) {
        return stack.getCount() + " " + ModLoader.itemId(stack);
    }

    @Test
    void loadsWithRedIconAndUndyedFirst() {
        // 51 blocks are 17 families in three states: undyed terracotta and 16 colours.
        assertEquals(51, ModLoader.keys(BuiltInRegistries.BLOCK, MODID).size());
        CreativeModeTab tab = CerealTerracottaAnvil.TERRACOTTA_ANVIL_TAB.get();
        assertEquals("cerealterracottaanvil:red_terracotta_anvil", DataFiles.icon(tab));
        // The undyed family comes first in all three states, then white.
        assertEquals(List.of("cerealterracottaanvil:terracotta_anvil", "cerealterracottaanvil:terracotta_chipped_anvil",
                "cerealterracottaanvil:terracotta_damaged_anvil", "cerealterracottaanvil:white_terracotta_anvil"),
                DataFiles.entries(tab).subList(0, 4));
    }

    @Test
    void dataRunWritesDyeingFromTheUndyedAnvil(@TempDir Path out) throws Exception {
        ModLoader.runData(modBus, out);
        // 17 shaped recipes, one per family; count skips the dyeing subfolder.
        assertEquals(17, DataFiles.count(out, "data/cerealterracottaanvil/recipe"));
        // 48 dyeing recipes: each of the 16 colours in three states.
        assertEquals(48, DataFiles.count(out, "data/cerealterracottaanvil/recipe/dyeing"));
        JsonObject red = DataFiles.read(out, "data/cerealterracottaanvil/recipe/dyeing/red_terracotta_chipped_anvil.json");
        // Dyeing starts from the undyed anvil in the same damage state, not from white.
        assertEquals("[\"cerealterracottaanvil:terracotta_chipped_anvil\",\"minecraft:red_dye\"]", red.get("ingredients").toString());
        assertEquals("cerealterracottaanvil:red_terracotta_chipped_anvil", red.getAsJsonObject("result").get("id").getAsString());
    }

    @Test
    void cauldronWashesAHeldDyedStack() {
        ServerLevel level = new ServerLevel();
        level.setBlock(POS, FULL_CAULDRON, 3);
        Player player = new Player(level);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(anvil("red_terracotta", DamageState.CHIPPED), 5));

        // The stack is in the off hand and the event names the off hand, so the handler has to act
        // on the hand the event gives.
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.OFF_HAND, POS));
        // Cancellation shows the handler took the click; all 5 items become the undyed chipped
        // anvil, and the cauldron is left empty.
        assertTrue(event.isCanceled());
        assertEquals("5 cerealterracottaanvil:terracotta_chipped_anvil", id(player.getItemInHand(InteractionHand.OFF_HAND)));
        assertEquals(Blocks.CAULDRON.defaultBlockState(), level.getBlockState(POS));
    }

    @Test
    void undyedStackEmptyCauldronOrOtherBlockChangeNothing() {
        Block red = anvil("red_terracotta", DamageState.CHIPPED);
        // Four cases that must leave everything alone: an undyed stack, an empty cauldron, a full
        // powder snow cauldron, and a click on an anvil.
        assertUnchanged(anvil("terracotta", DamageState.CHIPPED), FULL_CAULDRON);
        assertUnchanged(red, Blocks.CAULDRON.defaultBlockState());
        assertUnchanged(red, Blocks.POWDER_SNOW_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3));
        assertUnchanged(red, red.defaultBlockState());
    }

    private static void assertUnchanged(Block held, BlockState clicked) {
        ServerLevel level = new ServerLevel();
        level.setBlock(POS, clicked, 3);
        Player player = new Player(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(held, 2));
        // The main hand holds 2 items here, so the check also covers an unchanged count.
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, POS));
        assertFalse(event.isCanceled());
        assertEquals(clicked, level.getBlockState(POS));
        assertEquals("2 " + BuiltInRegistries.ITEM.getKey(held.asItem()), id(player.getItemInHand(InteractionHand.MAIN_HAND)));
    }
}
