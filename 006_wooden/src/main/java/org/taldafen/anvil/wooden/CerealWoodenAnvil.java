/*
 * Registers two anvil families, unstripped and stripped, for each wood in WOODS with the anvil
 * library, links each pair so that stripping with an axe turns one into the other, and sets up a
 * creative tab whose entries are ordered by sortKey. The constructor must run registerWoodenAnvils
 * before the tab register joins the mod bus, because the tab reads bambooFamily through a supplier
 * and that field is only set during registration. The constructor also hooks WoodenAnvilDataGen's
 * generators, which look families up again by the same ids.
 */
package org.taldafen.anvil.wooden;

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
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.taldafen.lib.anvil.api.AnvilBehavior;
import org.taldafen.lib.anvil.api.AnvilBlockTransforms;
import org.taldafen.lib.anvil.api.AnvilCreativeTabs;
import org.taldafen.lib.anvil.api.AnvilFamily;
import org.taldafen.lib.anvil.registry.AnvilRegistry;
import org.slf4j.Logger;

@Mod(CerealWoodenAnvil.MODID)
public class CerealWoodenAnvil {
    public static final String MODID = "cerealwoodenanvil";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * A single behavior instance is shared by all 24 families that buildFamily creates.
     */
    private static final AnvilBehavior WOODEN_BEHAVIOR = new AnvilBehavior(0.12f, 3200);

    /**
     * id becomes the family id, with "stripped_" added for the stripped variant; the other fields
     * are vanilla texture names that get a "minecraft:block/" prefix, and planksTexture is also
     * the recipe's planks item id in data generation.
     */
    record Wood(String id, String logTexture, String strippedLogTexture, String planksTexture) {}

    /**
     * Order matters: sortKey uses each entry's index as its last tie-break, so reordering this
     * list changes the creative tab order.
     */
    static final List<Wood> WOODS = List.of(
            new Wood("oak_log", "oak_log", "stripped_oak_log", "oak_planks"),
            new Wood("spruce_log", "spruce_log", "stripped_spruce_log", "spruce_planks"),
            new Wood("birch_log", "birch_log", "stripped_birch_log", "birch_planks"),
            new Wood("jungle_log", "jungle_log", "stripped_jungle_log", "jungle_planks"),
            new Wood("acacia_log", "acacia_log", "stripped_acacia_log", "acacia_planks"),
            new Wood("dark_oak_log", "dark_oak_log", "stripped_dark_oak_log", "dark_oak_planks"),
            new Wood("mangrove_log", "mangrove_log", "stripped_mangrove_log", "mangrove_planks"),
            new Wood("cherry_log", "cherry_log", "stripped_cherry_log", "cherry_planks"),
            new Wood("pale_oak_log", "pale_oak_log", "stripped_pale_oak_log", "pale_oak_planks"),
            new Wood("crimson_stem", "crimson_stem", "stripped_crimson_stem", "crimson_planks"),
            new Wood("warped_stem", "warped_stem", "stripped_warped_stem", "warped_planks"),
            new Wood("bamboo", "bamboo_block", "stripped_bamboo_block", "bamboo_planks"));

    /**
     * Stays null until the bamboo entry is registered.
     */
    private static AnvilFamily bambooFamily;

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    /** Tab icon comes from the bamboo family, which is only known after registration. */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> WOODEN_ANVIL_TAB =
            AnvilCreativeTabs.register(CREATIVE_MODE_TABS, MODID, () -> bambooFamily,
                    Comparator.comparingInt(CerealWoodenAnvil::sortKey));

    public CerealWoodenAnvil(IEventBus modEventBus, ModContainer modContainer) {
        registerWoodenAnvils();
        CREATIVE_MODE_TABS.register(modEventBus);

        modEventBus.addListener(WoodenAnvilDataGen::onGatherDataClient);
        modEventBus.addListener(WoodenAnvilDataGen::onGatherDataServer);
        LOGGER.info("Cereal Wooden Anvil loaded");
    }

    private void registerWoodenAnvils() {
        for (Wood wood : WOODS) {
            AnvilFamily unstripped = buildFamily(wood, false);
            AnvilFamily stripped = buildFamily(wood, true);
            AnvilRegistry.registerFamily(unstripped, null);
            AnvilRegistry.registerFamily(stripped, null);
            // The unstripped family is the source and the stripped one the result of the axe strip
            // ability.
            AnvilBlockTransforms.register(unstripped, stripped, ItemAbilities.AXE_STRIP, true);
            if (wood.id().equals("bamboo")) {
                bambooFamily = unstripped;
            }
        }
    }

    private AnvilFamily buildFamily(Wood wood, boolean stripped) {
        // For oak_log with stripped set, the id is "stripped_oak_log" and the top texture is
        // "minecraft:block/stripped_oak_log", while the planks texture stays
        // "minecraft:block/oak_planks".
        String id = stripped ? "stripped_" + wood.id() : wood.id();
        String top = stripped ? wood.strippedLogTexture() : wood.logTexture();
        return new AnvilFamily(id, MODID, null,
                "minecraft:block/" + wood.planksTexture(),
                "minecraft:block/" + top,
                "minecraft:block/" + top,
                "cerealanvillib:block/crack_chipped",
                "cerealanvillib:block/crack_damaged", MapColor.WOOD, 3.0f, 3.0f,
                SoundType.WOOD, false, List.of(AnvilFamily.ToolType.AXE, AnvilFamily.ToolType.PICKAXE),
                AnvilFamily.ToolTier.NONE, WOODEN_BEHAVIOR);
    }

    /** Orders by damage state first, then unstripped before stripped, then by position in WOODS. */
    private static int sortKey(Block block) {
        // Works on the registry path, so the block must already be registered; the "stripped_"
        // prefix is detected and removed before the wood is matched.
        String path = BuiltInRegistries.BLOCK.getKey(block).getPath();
        boolean stripped = path.startsWith("stripped_");
        if (stripped) {
            path = path.substring("stripped_".length());
        }
        AnvilFamily.DamageState damageState = AnvilFamily.DamageState.fromBlock(block);
        // A block with no damage state sorts as ordinal 0.
        int damage = damageState == null ? 0 : damageState.ordinal();
        String wood = AnvilFamily.DamageState.stripSuffix(path);
        // A path that matches no WOODS id keeps index 0 and sorts together with oak.
        int woodIdx = 0;
        for (int i = 0; i < WOODS.size(); i++) {
            if (WOODS.get(i).id().equals(wood)) {
                woodIdx = i;
                break;
            }
        }
        // Damage weighs 1000, stripping 100 and wood index 1, so the parts never overlap while
        // there are fewer than 100 woods. A stripped birch block with damage ordinal 1 gets 1000 +
        // 100 + 2 = 1102.
        return damage * 1000 + (stripped ? 1 : 0) * 100 + woodIdx;
    }
}
