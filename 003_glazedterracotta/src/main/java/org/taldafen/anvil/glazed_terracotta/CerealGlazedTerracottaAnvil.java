package org.taldafen.anvil.glazed_terracotta;

import com.mojang.logging.LogUtils;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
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
import org.taldafen.lib.anvil.api.AnvilFamily;
import org.taldafen.lib.anvil.registry.AnvilRegistry;
import org.slf4j.Logger;

/**
 * Add-on registering anvils cased in glazed terracotta.
 *
 * <p>The registry-name stem of each family is the glazed terracotta block id, e.g.
 * {@code white_glazed_terracotta}. The vanilla block texture is used for all three
 * texture slots; the crack textures come from the anvil library.
 *
 * <p>16 colour families, all on ONE creative tab.
 */
@Mod(CerealGlazedTerracottaAnvil.MODID)
public class CerealGlazedTerracottaAnvil {

    public static final String MODID = "cerealglazedterracottaanvil";

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * A Glazed Terracotta colour: block id (also used as texture id) and MapColor.
     */
    record Glazed(String id, MapColor mapColor) {}

    /**
     * List order is the creative tab order, because sortKey uses each colour's index here. Every
     * id must end in "_glazed_terracotta", since the smelting generator strips that suffix.
     */
    static final List<Glazed> GLAZED = List.of(
            new Glazed("white_glazed_terracotta", MapColor.TERRACOTTA_WHITE),
            new Glazed("orange_glazed_terracotta", MapColor.TERRACOTTA_ORANGE),
            new Glazed("magenta_glazed_terracotta", MapColor.TERRACOTTA_MAGENTA),
            new Glazed("light_blue_glazed_terracotta", MapColor.TERRACOTTA_LIGHT_BLUE),
            new Glazed("yellow_glazed_terracotta", MapColor.TERRACOTTA_YELLOW),
            new Glazed("lime_glazed_terracotta", MapColor.TERRACOTTA_LIGHT_GREEN),
            new Glazed("pink_glazed_terracotta", MapColor.TERRACOTTA_PINK),
            new Glazed("gray_glazed_terracotta", MapColor.TERRACOTTA_GRAY),
            new Glazed("light_gray_glazed_terracotta", MapColor.TERRACOTTA_LIGHT_GRAY),
            new Glazed("cyan_glazed_terracotta", MapColor.TERRACOTTA_CYAN),
            new Glazed("purple_glazed_terracotta", MapColor.TERRACOTTA_PURPLE),
            new Glazed("blue_glazed_terracotta", MapColor.TERRACOTTA_BLUE),
            new Glazed("brown_glazed_terracotta", MapColor.TERRACOTTA_BROWN),
            new Glazed("green_glazed_terracotta", MapColor.TERRACOTTA_GREEN),
            new Glazed("red_glazed_terracotta", MapColor.TERRACOTTA_RED),
            new Glazed("black_glazed_terracotta", MapColor.TERRACOTTA_BLACK)
    );

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    /**
     * Set in registerGlazedAnvils. The tab's icon supplier reads it only when called, so it stays
     * null until the constructor has run.
     */
    private static AnvilFamily redGlazedFamily;

    /**
     * ONE tab holding every Glazed Terracotta anvil, using {@link #redGlazedFamily} for the
     * icon and ordered by {@link #sortKey}.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> GLAZED_ANVIL_TAB =
            AnvilCreativeTabs.register(CREATIVE_MODE_TABS, MODID,
                    () -> redGlazedFamily,
                    Comparator.comparingInt(CerealGlazedTerracottaAnvil::sortKey));

    public CerealGlazedTerracottaAnvil(IEventBus modEventBus, ModContainer modContainer) {
        // Families, including the icon family, are created before the tab register is attached to
        // the bus.
        registerGlazedAnvils();
        CREATIVE_MODE_TABS.register(modEventBus);
        modEventBus.addListener(GlazedAnvilDataGen::onGatherDataClient);
        modEventBus.addListener(GlazedAnvilDataGen::onGatherDataServer);
        LOGGER.info("Cereal Glazed Terracotta Anvil loaded");
    }

    private void registerGlazedAnvils() {
        for (Glazed g : GLAZED) {
            AnvilFamily f = new AnvilFamily(
                    g.id(),
                    MODID,
                    null,
                    "minecraft:block/" + g.id(),                // vanilla block texture for every slot
                    "minecraft:block/" + g.id(),
                    "minecraft:block/" + g.id(),
                    "cerealanvillib:block/crack_chipped",
                    "cerealanvillib:block/crack_damaged",
                    g.mapColor(), 1.4f, 4.2f, SoundType.STONE, true,
                    AnvilFamily.ToolType.PICKAXE, AnvilFamily.ToolTier.NONE,
                    AnvilBehavior.VANILLA);
            AnvilRegistry.registerFamily(f, null);
            // Only this id sets the icon family. If it is renamed or removed, the icon supplier
            // returns null.
            if (g.id().equals("red_glazed_terracotta")) redGlazedFamily = f;
        }
    }

    /**
     * Sort key for the Glazed tab — keeps each colour's damage states adjacent.
     *
     * <p>Primary key is the colour's index in {@link #GLAZED}; secondary is the damage state.
     * Blocks not matching any colour sort last.
     */
    private static int sortKey(Block block) {
        String path = BuiltInRegistries.BLOCK.getKey(block).getPath();
        AnvilFamily.DamageState state = AnvilFamily.DamageState.fromBlock(block);
        // A block without a damage state gets 0, the same as the first state's ordinal.
        int damage = state == null ? 0 : state.ordinal();
        // The stripped path must equal a GLAZED id exactly, or the block falls through to the
        // unmatched key.
        String id = AnvilFamily.DamageState.stripSuffix(path);
        for (int i = 0; i < GLAZED.size(); i++) {
            // Example: lime is index 5, so its damage ordinal 2 gives 52. Colours stay grouped
            // only while there are fewer than 10 damage states.
            if (GLAZED.get(i).id().equals(id)) return i * 10 + damage;
        }
        // This stays above every matched key; the largest matched key is 15 * 10 + damage.
        return Integer.MAX_VALUE - damage;
    }
}
