package org.taldafen.lib.anvil.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbility;

import org.jspecify.annotations.Nullable;
import org.taldafen.lib.anvil.registry.AnvilRegistry;

/**
 * Tool transforms between families, such as stripping a log anvil or waxing off a copper one.
 * AnvilLibBlock answers the game's tool-modification hook with these.
 */
public final class AnvilBlockTransforms {
    private AnvilBlockTransforms() {}

    private record Transform(AnvilFamily to, boolean keepDamage) {}

    private static final Map<AnvilFamily, Map<ItemAbility, Transform>> TRANSFORMS = new HashMap<>();

    /**
     * Using a tool with the ability on a block of from turns it into the block of to, in the same
     * damage state when keepDamage is set and undamaged otherwise.
     */
    public static void register(AnvilFamily from, AnvilFamily to, ItemAbility ability, boolean keepDamage) {
        TRANSFORMS.computeIfAbsent(from, family -> new HashMap<>()).put(ability, new Transform(to, keepDamage));
    }

    /** The transformed state, facing kept, or null when nothing is registered for the block and ability. */
    public static @Nullable BlockState transform(BlockState state, ItemAbility ability) {
        Block block = state.getBlock();
        AnvilFamily from = AnvilRegistry.getFamily(block);
        Transform transform = from == null ? null : TRANSFORMS.getOrDefault(from, Map.of()).get(ability);
        if (transform == null) {
            return null;
        }
        AnvilFamily.DamageState damage = transform.keepDamage()
                ? AnvilRegistry.getDamageState(block)
                : AnvilFamily.DamageState.UNDAMAGED;
        return AnvilRegistry.getBlock(transform.to(), damage).withPropertiesOf(state);
    }
}
