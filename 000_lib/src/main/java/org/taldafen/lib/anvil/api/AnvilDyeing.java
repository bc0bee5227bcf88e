package org.taldafen.lib.anvil.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;

import org.jspecify.annotations.Nullable;
import org.taldafen.lib.anvil.registry.AnvilRegistry;

/**
 * Dye sets: a base family and one family per dye colour. The base dyes into each colour, and any
 * colour washes back to the base.
 */
public final class AnvilDyeing {
    private AnvilDyeing() {}

    public record DyeSet(AnvilFamily base, Map<DyeColor, AnvilFamily> colorFamilies) {}

    private static final List<DyeSet> DYE_SETS = new ArrayList<>();

    public static void registerColorFamilies(AnvilFamily base, Map<DyeColor, AnvilFamily> colorFamilies) {
        DYE_SETS.add(new DyeSet(base, new LinkedHashMap<>(colorFamilies)));
    }

    public static List<DyeSet> getDyeSets() {
        return Collections.unmodifiableList(DYE_SETS);
    }

    /**
     * For a block of any family in a dye set, the base family's block in the same damage state;
     * the base's own blocks give themselves. Null for any other block.
     */
    public static @Nullable Block getBaseBlock(Block block) {
        AnvilFamily family = AnvilRegistry.getFamily(block);
        if (family == null) {
            return null;
        }
        for (DyeSet set : DYE_SETS) {
            if (set.base().equals(family) || set.colorFamilies().containsValue(family)) {
                return AnvilRegistry.getBlock(set.base(), AnvilRegistry.getDamageState(block));
            }
        }
        return null;
    }
}
