/*
 * Builds the game's block tags from each family's tool types and tool tier. run first gathers a
 * list of block identifiers per tag, across every registered family and its three damage states.
 * It then writes one tag file for each tag it met. The LinkedHashMap keeps tags in first-seen
 * order, and a tag no family uses is never written.
 */
package org.taldafen.lib.anvil.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;

import org.taldafen.lib.anvil.api.AnvilFamily;
import org.taldafen.lib.anvil.registry.AnvilRegistry;

/** The game's block tags that say which tool, and which tool tier, mines each anvil. */
public class AnvilMineableTagsProvider implements DataProvider {
    private final PackOutput.PathProvider blockTags;

    public AnvilMineableTagsProvider(PackOutput output) {
        this.blockTags = output.createPathProvider(PackOutput.Target.DATA_PACK, "tags/block");
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        Map<Identifier, JsonArray> tags = new LinkedHashMap<>();
        for (AnvilFamily family : AnvilRegistry.getFamilies()) {
            for (AnvilFamily.DamageState state : AnvilFamily.DamageState.values()) {
                String block = family.blockIdentifier(state).toString();
                // A family with several tool types joins each matching tag. With an empty list its
                // blocks join no tool tag.
                for (AnvilFamily.ToolType toolType : family.toolTypes()) {
                    tags.computeIfAbsent(toolTag(toolType), tag -> new JsonArray()).add(block);
                }
                // Only DIAMOND adds a tier tag; NONE adds none.
                if (family.toolTier() == AnvilFamily.ToolTier.DIAMOND) {
                    tags.computeIfAbsent(Identifier.withDefaultNamespace("needs_diamond_tool"), tag -> new JsonArray()).add(block);
                }
            }
        }
        List<CompletableFuture<?>> futures = new ArrayList<>();
        tags.forEach((tag, values) -> {
            JsonObject out = new JsonObject();
            // No replace field is written, so the game merges these values into same-named tags
            // from other packs rather than replacing them.
            out.add("values", values);
            futures.add(DataProvider.saveStable(cache, out, blockTags.json(tag)));
        });
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    /**
     * Maps each tool type to a tag in the minecraft namespace, e.g. AXE gives
     * minecraft:mineable/axe.
     */
    private static Identifier toolTag(AnvilFamily.ToolType toolType) {
        return Identifier.withDefaultNamespace(switch (toolType) {
            case PICKAXE -> "mineable/pickaxe";
            case AXE -> "mineable/axe";
            // Shears mine the blocks of this tag as fast as wool.
            case SHEARS_MAJOR -> "wool";
        });
    }

    @Override
    public String getName() {
        return "Anvil mineable tags";
    }
}
