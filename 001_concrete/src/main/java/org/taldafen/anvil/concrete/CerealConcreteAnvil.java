/*
 * Registers one vanilla-behaving anvil family for each of the sixteen concrete colors, links them
 * for dyeing with white as the base, and adds a creative tab whose contents are ordered by color
 * and then damage. The static CONCRETES list drives both registration here and recipe generation
 * in ConcreteAnvilDataGen. The constructor fills the families before attaching the tab register
 * and the data-gen listeners to the mod bus.
 */
package org.taldafen.anvil.concrete;

import com.mojang.logging.LogUtils;

import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.taldafen.lib.anvil.api.AnvilBehavior;
import org.taldafen.lib.anvil.api.AnvilCreativeTabs;
import org.taldafen.lib.anvil.api.AnvilDyeing;
import org.taldafen.lib.anvil.api.AnvilFamily;
import org.taldafen.lib.anvil.registry.AnvilRegistry;
import org.slf4j.Logger;

@Mod(CerealConcreteAnvil.MODID)
public class CerealConcreteAnvil {
    public static final String MODID = "cerealconcreteanvil";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Pairs a vanilla concrete block id, which also serves as the family id and the texture path,
     * with the map color that family's blocks get.
     */
    record Concrete(String id, MapColor mapColor) {}

    // Listed in DyeColor order so that index i matches DyeColor.values()[i]
    static final List<Concrete> CONCRETES = List.of(
        new Concrete("white_concrete", MapColor.SNOW),
        new Concrete("orange_concrete", MapColor.COLOR_ORANGE),
        new Concrete("magenta_concrete", MapColor.COLOR_MAGENTA),
        new Concrete("light_blue_concrete", MapColor.COLOR_LIGHT_BLUE),
        new Concrete("yellow_concrete", MapColor.COLOR_YELLOW),
        new Concrete("lime_concrete", MapColor.COLOR_LIGHT_GREEN),
        new Concrete("pink_concrete", MapColor.COLOR_PINK),
        new Concrete("gray_concrete", MapColor.COLOR_GRAY),
        new Concrete("light_gray_concrete", MapColor.COLOR_LIGHT_GRAY),
        new Concrete("cyan_concrete", MapColor.COLOR_CYAN),
        new Concrete("purple_concrete", MapColor.COLOR_PURPLE),
        new Concrete("blue_concrete", MapColor.COLOR_BLUE),
        new Concrete("brown_concrete", MapColor.COLOR_BROWN),
        new Concrete("green_concrete", MapColor.COLOR_GREEN),
        new Concrete("red_concrete", MapColor.COLOR_RED),
        new Concrete("black_concrete", MapColor.COLOR_BLACK)
    );

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    /**
     * Stays null until registerConcreteAnvils runs, then holds the yellow concrete family.
     */
    private static AnvilFamily yellowConcreteFamily;

    /**
     * This initializer runs when the class loads, before the constructor sets
     * yellowConcreteFamily, so the family is passed as a supplier to be read later rather than as
     * a value that would still be null here.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> CONCRETE_ANVIL_TAB =
        AnvilCreativeTabs.register(CREATIVE_MODE_TABS, MODID,
            () -> yellowConcreteFamily,
            Comparator.comparingInt(CerealConcreteAnvil::sortKey));

    public CerealConcreteAnvil(IEventBus modEventBus, ModContainer modContainer) {
        // Runs before the tab register is attached to the bus, so yellowConcreteFamily is already
        // set by the time registry events can read the tab's supplier.
        registerConcreteAnvils();

        CREATIVE_MODE_TABS.register(modEventBus);

        // Both the client and the server gather events are handled, and each adds the same
        // providers.
        modEventBus.addListener(ConcreteAnvilDataGen::onGatherDataClient);
        modEventBus.addListener(ConcreteAnvilDataGen::onGatherDataServer);

        LOGGER.info("Cereal Concrete Anvil loaded");
    }

    private void registerConcreteAnvils() {
        // The first entry, white, becomes the dyeing base family, and colorFamilies maps each dye
        // color to its family.
        AnvilFamily baseFamily = null;
        EnumMap<DyeColor, AnvilFamily> colorFamilies = new EnumMap<>(DyeColor.class);

        for (int i = 0; i < CONCRETES.size(); i++) {
            Concrete c = CONCRETES.get(i);
            // All concretes share hardness 1.8 and are mined with a pickaxe
            AnvilFamily family = new AnvilFamily(
                c.id(),
                MODID,
                null,
                "minecraft:block/" + c.id(),
                "minecraft:block/" + c.id(),
                "minecraft:block/" + c.id(),
                "cerealanvillib:block/crack_chipped",
                "cerealanvillib:block/crack_damaged",
                c.mapColor(),
                1.8f,
                1.8f,
                SoundType.STONE,
                true,
                AnvilFamily.ToolType.PICKAXE,
                AnvilFamily.ToolTier.NONE,
                AnvilBehavior.VANILLA
            );
            AnvilRegistry.registerFamily(family, null);

            if (i == 0) {
                baseFamily = family;
            }
            // The list index picks the dye color, so orange_concrete at index 1 maps to
            // DyeColor.ORANGE.
            colorFamilies.put(DyeColor.values()[i], family);
            if (c.id().equals("yellow_concrete")) {
                yellowConcreteFamily = family;
            }
        }

        // Called once after the loop, when the base and all sixteen color entries are filled.
        AnvilDyeing.registerColorFamilies(baseFamily, colorFamilies);
    }

    // Orders by concrete color first, then by damage state
    private static int sortKey(Block block) {
        // Each concrete gets a range of ten keys: index times ten plus the damage ordinal, so
        // orange (index 1) in the ordinal-2 state gives 12, ahead of magenta at 20. A block with
        // no damage state counts as ordinal 0.
        var path = BuiltInRegistries.BLOCK.getKey(block).getPath();
        var state = AnvilFamily.DamageState.fromBlock(block);
        int damage = state == null ? 0 : state.ordinal();
        String base = AnvilFamily.DamageState.stripSuffix(path);
        for (int i = 0; i < CONCRETES.size(); i++) {
            if (CONCRETES.get(i).id().equals(base)) return i * 10 + damage;
        }
        // A block whose stripped path matches no concrete sorts after every concrete, and a higher
        // damage ordinal puts it slightly earlier.
        return Integer.MAX_VALUE - damage;
    }
}
