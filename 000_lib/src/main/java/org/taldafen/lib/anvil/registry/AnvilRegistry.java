/*
 * Holds the anvil families the add-ons declare and, once the loader posts its registration events,
 * the blocks and items built from them. registerFamily must be called before the block event,
 * since onRegister only builds blocks for the families present then. The item pass reads those
 * blocks back through getBlock, so it depends on blocks being registered first. Four lookup maps,
 * filled together in the block pass, lead from a family and state to a block and from a block back
 * to its family and state. All maps are plain static collections without locking.
 */
package org.taldafen.lib.anvil.registry;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.jspecify.annotations.Nullable;
import org.taldafen.lib.anvil.api.AnvilBlockFactory;
import org.taldafen.lib.anvil.api.AnvilFamily;
import org.taldafen.lib.anvil.api.AnvilFamily.DamageState;
import org.taldafen.lib.anvil.block.AnvilLibBlock;

/**
 * Every anvil family the add-ons register, and the blocks made from them at the game's block
 * registration.
 */
public final class AnvilRegistry {
    private AnvilRegistry() {}

    /**
     * Keyed by modid and id, so a later family with the same pair replaces the earlier one.
     * Insertion order drives block registration, tab contents and data generation.
     */
    private static final Map<Identifier, AnvilFamily> FAMILIES = new LinkedHashMap<>();
    /**
     * Only families given a factory appear here. Records compare by value, so equal families share
     * one entry.
     */
    private static final Map<AnvilFamily, AnvilBlockFactory> FACTORIES = new HashMap<>();
    /**
     * Filled only in the block pass, which is why getBlock returns null before it.
     */
    private static final Map<AnvilFamily, Map<DamageState, Block>> BLOCKS = new HashMap<>();
    /**
     * The reverse lookups let a block report its family and damage state, as transforms and dyeing
     * need.
     */
    private static final Map<Block, AnvilFamily> FAMILY_BY_BLOCK = new HashMap<>();
    private static final Map<Block, DamageState> STATE_BY_BLOCK = new HashMap<>();

    /** A null factory makes the family's blocks plain AnvilLibBlocks. */
    public static void registerFamily(AnvilFamily family, @Nullable AnvilBlockFactory factory) {
        // The key joins modid and id, e.g. modid "mod" and id "stone" give "mod:stone".
        FAMILIES.put(Identifier.fromNamespaceAndPath(family.modid(), family.id()), family);
        // A null factory does not remove a factory already stored for an equal family.
        if (factory != null) {
            FACTORIES.put(family, factory);
        }
    }

    public static @Nullable AnvilFamily getFamily(String modid, String id) {
        return FAMILIES.get(Identifier.fromNamespaceAndPath(modid, id));
    }

    /** The family a registered anvil block belongs to, or null for any other block. */
    public static @Nullable AnvilFamily getFamily(Block block) {
        return FAMILY_BY_BLOCK.get(block);
    }

    public static @Nullable DamageState getDamageState(Block block) {
        return STATE_BY_BLOCK.get(block);
    }

    /** In registration order. */
    public static Collection<AnvilFamily> getFamilies() {
        return Collections.unmodifiableCollection(FAMILIES.values());
    }

    /** Null until the game's block registration has run. */
    public static @Nullable Block getBlock(AnvilFamily family, DamageState state) {
        // An unknown family yields an empty map and so null, not an exception.
        return BLOCKS.getOrDefault(family, Map.of()).get(state);
    }

    /** Registers one block per family and damage state, then a block item for each. */
    public static void onRegister(RegisterEvent event) {
        // The loader posts this event once per registry. Only the block and item passes are
        // handled; other registries are ignored.
        if (event.getRegistryKey() == Registries.BLOCK) {
            for (AnvilFamily family : FAMILIES.values()) {
                for (DamageState state : DamageState.values()) {
                    // The block is created here, ahead of time, and the supplier hands back that
                    // same instance, so the lookup maps hold the object the game registers.
                    Block block = createBlock(family, state);
                    event.register(Registries.BLOCK, family.blockIdentifier(state), () -> block);
                    BLOCKS.computeIfAbsent(family, f -> new EnumMap<>(DamageState.class)).put(state, block);
                    FAMILY_BY_BLOCK.put(block, family);
                    STATE_BY_BLOCK.put(block, state);
                }
            }
        } else if (event.getRegistryKey() == Registries.ITEM) {
            for (AnvilFamily family : FAMILIES.values()) {
                for (DamageState state : DamageState.values()) {
                    // Reads back the block stored in the block pass, which relies on the game
                    // registering blocks before items.
                    Block block = getBlock(family, state);
                    // The item takes the block's identifier, which the data providers' loot tables
                    // and recipes rely on.
                    event.register(Registries.ITEM, family.blockIdentifier(state), () -> new BlockItem(block, new Item.Properties()));
                }
            }
        }
    }

    private static Block createBlock(AnvilFamily family, DamageState state) {
        BlockBehaviour.Properties properties = BlockBehaviour.Properties.of()
                .mapColor(family.mapColor())
                .strength(family.hardness(), family.resistance())
                .sound(family.sound());
        if (family.requiresCorrectTool()) {
            // This mutates the builder in place, so its return value need not be kept.
            properties.requiresCorrectToolForDrops();
        }
        // A literal component, not a translatable one: the name comes straight from the family,
        // e.g. "Chipped Stone Bricks Anvil", in every language.
        var displayName = Component.literal(family.displayName(state));
        AnvilBlockFactory factory = FACTORIES.get(family);
        // With a factory, the block's class is the factory's choice. It may not be an
        // AnvilLibBlock, and then it lacks that class's naming and tool-transform handling.
        return factory != null
                ? factory.create(properties, displayName, state)
                : new AnvilLibBlock(properties, displayName);
    }
}
