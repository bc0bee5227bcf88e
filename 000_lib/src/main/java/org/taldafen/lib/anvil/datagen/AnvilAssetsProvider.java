/*
 * Generates client resources for every anvil block in AnvilRegistry: a blockstate file, a block
 * model and an item model per family and damage state. run walks the registered families in
 * registration order and derives each block's identifier with blockIdentifier. It hands three JSON
 * objects to the game's stable saver, then joins the collected futures. The blockstate and item
 * files point at the block model by the same identifier, so all three share one name. Families
 * must be registered before the provider runs, or nothing is written.
 */
package org.taldafen.lib.anvil.datagen;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.Direction;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.AnvilBlock;

import org.taldafen.lib.anvil.api.AnvilFamily;
import org.taldafen.lib.anvil.registry.AnvilRegistry;

/** Blockstates, block models and item models for every anvil block. */
public class AnvilAssetsProvider implements DataProvider {
    /**
     * Each path provider turns an identifier into assets/<namespace>/<folder>/<path>.json in the
     * resource pack output, with the folders blockstates, models/block and items.
     */
    private final PackOutput.PathProvider blockStates;
    private final PackOutput.PathProvider blockModels;
    private final PackOutput.PathProvider items;

    public AnvilAssetsProvider(PackOutput output) {
        this.blockStates = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "blockstates");
        this.blockModels = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "models/block");
        this.items = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "items");
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        List<CompletableFuture<?>> futures = new ArrayList<>();
        for (AnvilFamily family : AnvilRegistry.getFamilies()) {
            for (AnvilFamily.DamageState state : AnvilFamily.DamageState.values()) {
                Identifier id = family.blockIdentifier(state);
                // The model reference in namespace:block/path form, e.g.
                // "mod:block/stone_chipped_anvil". The blockstate variants and the item model both
                // use it.
                String model = id.getNamespace() + ":block/" + id.getPath();
                futures.add(DataProvider.saveStable(cache, blockState(model), blockStates.json(id)));
                futures.add(DataProvider.saveStable(cache, blockModel(family, state), blockModels.json(id)));
                futures.add(DataProvider.saveStable(cache, itemModel(model), items.json(id)));
            }
        }
        // Completes once every write has finished. An empty registry gives an already completed
        // future.
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    /** One variant per facing, the model turned to face it. */
    private static JsonObject blockState(String model) {
        JsonObject variants = new JsonObject();
        for (Direction facing : AnvilBlock.FACING.getPossibleValues()) {
            JsonObject variant = new JsonObject();
            variant.addProperty("model", model);
            // The facing's yaw in whole degrees: south 0, west 90, north 180, east 270. South
            // writes no y field because 0 is the default rotation.
            int y = (int) facing.toYRot();
            if (y != 0) {
                variant.addProperty("y", y);
            }
            // Variant keys read like "facing=north", built from the property's own name and each
            // value's serialized name.
            variants.add(AnvilBlock.FACING.getName() + "=" + facing.getSerializedName(), variant);
        }
        JsonObject out = new JsonObject();
        out.add("variants", variants);
        return out;
    }

    private static JsonObject blockModel(AnvilFamily family, AnvilFamily.DamageState state) {
        JsonObject textures = new JsonObject();
        textures.addProperty("body", family.bodyTexture());
        textures.addProperty("top", family.topTexture());
        textures.addProperty("particle", family.particleTexture());
        String crack = family.crackTexture(state);
        // Undamaged anvils have no crack texture, so their model leaves the crack slot out.
        if (crack != null) {
            textures.addProperty("crack", crack);
        }
        JsonObject out = new JsonObject();
        // Every model takes the game's template_anvil as parent and only fills in texture slots,
        // so every family has the same shape.
        out.addProperty("parent", "minecraft:block/template_anvil");
        out.add("textures", textures);
        return out;
    }

    private static JsonObject itemModel(String model) {
        JsonObject inner = new JsonObject();
        // The item definition wraps the block model in a plain model entry, so the item looks like
        // the placed block.
        inner.addProperty("type", "minecraft:model");
        inner.addProperty("model", model);
        JsonObject out = new JsonObject();
        out.add("model", inner);
        return out;
    }

    @Override
    public String getName() {
        return "Anvil assets";
    }
}
