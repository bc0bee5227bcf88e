package org.taldafen.lib.anvil.api;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

import org.jspecify.annotations.Nullable;
import org.taldafen.lib.anvil.registry.AnvilRegistry;

/**
 * One anvil material. Each family becomes three blocks, one per {@link DamageState}, registered
 * as {@code modid:<id><state suffix>_anvil}.
 *
 * @param displayName null derives the name from the id, e.g. "Light Blue Concrete Anvil"
 */
public record AnvilFamily(
        String id,
        String modid,
        @Nullable String displayName,
        String bodyTexture,
        String topTexture,
        String particleTexture,
        String chippedCrackTexture,
        String damagedCrackTexture,
        MapColor mapColor,
        float hardness,
        float resistance,
        SoundType sound,
        boolean requiresCorrectTool,
        List<ToolType> toolTypes,
        ToolTier toolTier,
        AnvilBehavior behavior
) {
    public AnvilFamily {
        toolTypes = List.copyOf(toolTypes);
    }

    /** A family mined with one tool type. */
    public AnvilFamily(String id, String modid, @Nullable String displayName,
                       String bodyTexture, String topTexture, String particleTexture,
                       String chippedCrackTexture, String damagedCrackTexture,
                       MapColor mapColor, float hardness, float resistance, SoundType sound,
                       boolean requiresCorrectTool, ToolType toolType, ToolTier toolTier,
                       AnvilBehavior behavior) {
        this(id, modid, displayName, bodyTexture, topTexture, particleTexture,
                chippedCrackTexture, damagedCrackTexture, mapColor, hardness, resistance, sound,
                requiresCorrectTool, List.of(toolType), toolTier, behavior);
    }

    public Identifier blockIdentifier(DamageState state) {
        return Identifier.fromNamespaceAndPath(modid, id + state.suffix + DamageState.ANVIL_SUFFIX);
    }

    /** For example "Chipped Light Blue Concrete Anvil". */
    public String displayName(DamageState state) {
        String name = displayName != null ? displayName : Arrays.stream(id.split("_"))
                .map(word -> word.substring(0, 1).toUpperCase(Locale.ROOT) + word.substring(1))
                .collect(Collectors.joining(" ", "", " Anvil"));
        return state.namePrefix + name;
    }

    /** The crack overlay drawn over the state's model; null for the undamaged anvil. */
    public @Nullable String crackTexture(DamageState state) {
        return switch (state) {
            case UNDAMAGED -> null;
            case CHIPPED -> chippedCrackTexture;
            case DAMAGED -> damagedCrackTexture;
        };
    }

    /** In the order an anvil wears down. */
    public enum DamageState {
        UNDAMAGED("", ""),
        CHIPPED("_chipped", "Chipped "),
        DAMAGED("_damaged", "Damaged ");

        private static final String ANVIL_SUFFIX = "_anvil";

        private final String suffix;
        private final String namePrefix;

        DamageState(String suffix, String namePrefix) {
            this.suffix = suffix;
            this.namePrefix = namePrefix;
        }

        /** The state of a library anvil block, or null for any other block. */
        public static @Nullable DamageState fromBlock(Block block) {
            return AnvilRegistry.getDamageState(block);
        }

        /**
         * The family id part of a block path: "stone_bricks_chipped_anvil" gives "stone_bricks".
         * A path that does not end in "_anvil" is returned as it is.
         */
        public static String stripSuffix(String path) {
            if (!path.endsWith(ANVIL_SUFFIX)) {
                return path;
            }
            String base = path.substring(0, path.length() - ANVIL_SUFFIX.length());
            for (DamageState state : values()) {
                if (!state.suffix.isEmpty() && base.endsWith(state.suffix)) {
                    return base.substring(0, base.length() - state.suffix.length());
                }
            }
            return base;
        }
    }

    public enum ToolType {
        PICKAXE,
        AXE,
        /** Shears mine it as fast as wool. */
        SHEARS_MAJOR
    }

    public enum ToolTier {
        NONE,
        DIAMOND
    }
}
