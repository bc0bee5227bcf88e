/*
 * Writes one block loot table per registered family and damage state, each dropping the block's
 * own item. run derives every identifier with blockIdentifier, so the table file, the block and
 * its item share one name. dropSelf builds one pool with one roll holding one item entry. The pool
 * is gated by the survives_explosion condition, so an anvil destroyed by an explosion may drop
 * nothing. A block broken without an explosion passes that condition.
 */
package org.taldafen.lib.anvil.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;

import org.taldafen.lib.anvil.api.AnvilFamily;
import org.taldafen.lib.anvil.registry.AnvilRegistry;

/** Every anvil block drops itself, if it survives an explosion. */
public class AnvilLootTableProvider implements DataProvider {
    private final PackOutput.PathProvider lootTables;

    public AnvilLootTableProvider(PackOutput output) {
        this.lootTables = output.createPathProvider(PackOutput.Target.DATA_PACK, "loot_table/blocks");
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        List<CompletableFuture<?>> futures = new ArrayList<>();
        for (AnvilFamily family : AnvilRegistry.getFamilies()) {
            for (AnvilFamily.DamageState state : AnvilFamily.DamageState.values()) {
                Identifier id = family.blockIdentifier(state);
                // The file lands at loot_table/blocks/<path>.json in the block's namespace, which
                // is where the game looks for that block's loot table.
                futures.add(DataProvider.saveStable(cache, dropSelf(id), lootTables.json(id)));
            }
        }
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    private static JsonObject dropSelf(Identifier id) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", "minecraft:item");
        // The item name is the block identifier. This works because AnvilRegistry registers a
        // block item under the same identifier.
        entry.addProperty("name", id.toString());
        JsonArray entries = new JsonArray();
        entries.add(entry);

        JsonObject condition = new JsonObject();
        condition.addProperty("condition", "minecraft:survives_explosion");
        JsonArray conditions = new JsonArray();
        conditions.add(condition);

        JsonObject pool = new JsonObject();
        // One roll and no bonus rolls, so a drop is a single item.
        pool.addProperty("rolls", 1.0);
        pool.addProperty("bonus_rolls", 0.0);
        pool.add("entries", entries);
        pool.add("conditions", conditions);
        JsonArray pools = new JsonArray();
        pools.add(pool);

        JsonObject out = new JsonObject();
        out.addProperty("type", "minecraft:block");
        out.add("pools", pools);
        return out;
    }

    @Override
    public String getName() {
        return "Anvil loot tables";
    }
}
