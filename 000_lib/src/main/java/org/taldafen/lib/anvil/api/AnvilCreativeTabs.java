/*
 * Builds one creative tab per add-on. Its contents and icon are read from AnvilRegistry only when
 * the game asks for them, not when the tab is registered. entries takes the mod's families in
 * registration order, expands each into its three damage-state blocks and sorts them with the
 * caller's comparator. icon reuses that list when no icon family is given. Both rely on
 * AnvilRegistry.getBlock, which returns null before block registration, so the tab's suppliers
 * must run only after blocks exist.
 */
package org.taldafen.lib.anvil.api;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.jspecify.annotations.Nullable;
import org.taldafen.lib.anvil.registry.AnvilRegistry;

public final class AnvilCreativeTabs {
    private AnvilCreativeTabs() {}

    /**
     * Registers one tab on the mod's own register. It lists every block of the mod's families in
     * the given order. Its icon is the icon family's undamaged anvil, or the first entry when there
     * is no icon family.
     */
    public static DeferredHolder<CreativeModeTab, CreativeModeTab> register(
            DeferredRegister<CreativeModeTab> register, String modid,
            @Nullable Supplier<AnvilFamily> iconFamily, Comparator<Block> order) {
        // The tab's name is always "anvils" on the given register. The title key is "itemGroup."
        // plus the modid, e.g. "itemGroup.cerealanvillib".
        return register.register("anvils", () -> CreativeModeTab.builder()
                .title(Component.translatable("itemGroup." + modid))
                .icon(() -> new ItemStack(icon(modid, iconFamily, order)))
                .displayItems((parameters, output) -> entries(modid, order).forEach(output::accept))
                .build());
    }

    /**
     * Families are matched by exact modid, so a mod with no families gives an empty list. Each
     * family adds three blocks, e.g. two families give six entries before sorting.
     */
    private static List<Block> entries(String modid, Comparator<Block> order) {
        return AnvilRegistry.getFamilies().stream()
                .filter(family -> family.modid().equals(modid))
                .flatMap(family -> Arrays.stream(AnvilFamily.DamageState.values())
                        .map(state -> AnvilRegistry.getBlock(family, state)))
                .sorted(order)
                .toList();
    }

    /**
     * An icon family is used even if it belongs to another mod. When the supplier is absent or
     * yields null, the first sorted entry is used, and null results when the mod has no families.
     */
    private static @Nullable Block icon(String modid, @Nullable Supplier<AnvilFamily> iconFamily, Comparator<Block> order) {
        AnvilFamily family = iconFamily == null ? null : iconFamily.get();
        if (family != null) {
            return AnvilRegistry.getBlock(family, AnvilFamily.DamageState.UNDAMAGED);
        }
        List<Block> entries = entries(modid, order);
        return entries.isEmpty() ? null : entries.get(0);
    }
}
