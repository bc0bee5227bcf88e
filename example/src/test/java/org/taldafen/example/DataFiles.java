/*
 * Test helpers that read JSON files and count files under a data run's output folder, and that
 * turn a creative tab's icon and entries into id strings.
 */
package org.taldafen.example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.world.item.CreativeModeTab;

/** Reads what a loaded add-on shows and what its data run wrote. */
final class DataFiles {
    private DataFiles() {}

    static JsonObject read(Path root, String file) throws IOException {
        // file is relative to root; the content must be a JSON object, otherwise getAsJsonObject
        // throws.
        return JsonParser.parseString(Files.readString(root.resolve(file))).getAsJsonObject();
    }

    static long count(Path root, String folder) throws IOException {
        try (Stream<Path> files = Files.list(root.resolve(folder))) {
            // Counts only regular files directly inside folder, not subfolders or the files in
            // them; a folder that does not exist throws.
            return files.filter(Files::isRegularFile).count();
        }
    }

    static List<String> entries(CreativeModeTab tab) {
        return tab.getDisplayItems().stream().map(stack -> ModLoader.itemId(stack).toString()).toList();
    }

    static String icon(CreativeModeTab tab) {
        return ModLoader.itemId(tab.getIconItem()).toString();
    }
}
