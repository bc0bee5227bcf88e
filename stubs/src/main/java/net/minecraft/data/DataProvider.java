// Stand-in for the game's data provider: one part of a data run, and how it saves JSON.
package net.minecraft.data;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

public interface DataProvider {
    CompletableFuture<?> run(CachedOutput output);

    String getName();

    /** Writes json pretty-printed with its object keys sorted, so a rerun gives the same bytes. */
    static CompletableFuture<?> saveStable(CachedOutput output, JsonElement json, Path path) {
        String text = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(sorted(json));
        try {
            output.writeIfNeeded(path, (text + "\n").getBytes(StandardCharsets.UTF_8));
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            return CompletableFuture.failedFuture(e);
        }
    }

    private static JsonElement sorted(JsonElement json) {
        if (json.isJsonObject()) {
            JsonObject out = new JsonObject();
            new TreeMap<>(json.getAsJsonObject().asMap()).forEach((key, value) -> out.add(key, sorted(value)));
            return out;
        }
        if (json.isJsonArray()) {
            JsonArray out = new JsonArray();
            json.getAsJsonArray().forEach(element -> out.add(sorted(element)));
            return out;
        }
        return json;
    }
}
