// Stand-in for the loader's data maps: the neoforge:oxidizables map, read from a data pack as the server does.
package net.neoforged.neoforge.common;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import org.jspecify.annotations.Nullable;

public final class DataMapHooks {
    private DataMapHooks() {}

    private static final Map<Block, Block> NEXT = new HashMap<>();
    private static final Map<Block, Block> PREVIOUS = new HashMap<>();

    /** Replaces the loaded stages with those in packRoot/data/neoforge/data_maps/block/oxidizables.json, if any. */
    public static void loadDataPack(Path packRoot) throws IOException {
        // Each call wipes the stages read before, so only one pack counts, whereas the server
        // merges the oxidizables map across all enabled data packs.
        NEXT.clear();
        PREVIOUS.clear();
        Path file = packRoot.resolve("data/neoforge/data_maps/block/oxidizables.json");
        if (!Files.exists(file)) {
            return;
        }
        JsonObject values = JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonObject("values");
        values.entrySet().forEach(entry -> {
            Block from = BuiltInRegistries.BLOCK.getValue(Identifier.parse(entry.getKey()));
            Block to = BuiltInRegistries.BLOCK.getValue(Identifier.parse(
                    entry.getValue().getAsJsonObject().get("next_oxidation_stage").getAsString()));
            if (from != null && to != null) {
                NEXT.put(from, to);
                PREVIOUS.put(to, from);
            }
        });
    }

    public static @Nullable Block getNextOxidizedStage(Block block) {
        return NEXT.get(block);
    }

    public static @Nullable Block getPreviousOxidizedStage(Block block) {
        return PREVIOUS.get(block);
    }
}
