/*
 * Builds the JSON body of a data map file from source-to-target identifier pairs, following the
 * map's iteration order.
 */
package org.taldafen.lib.anvil.datagen;

import com.google.gson.JsonObject;

import java.util.Map;

import net.minecraft.resources.Identifier;

/** JSON for the loader's data maps. */
public final class AnvilDataMaps {
    private AnvilDataMaps() {}

    /** {"values": {"<source>": {"<field>": "<target>"}}} */
    public static JsonObject valueMap(Map<Identifier, Identifier> entries, String field) {
        JsonObject values = new JsonObject();
        // For example, field "result" with the entry a:x to b:y gives {"values": {"a:x":
        // {"result": "b:y"}}}.
        entries.forEach((source, target) -> {
            JsonObject value = new JsonObject();
            value.addProperty(field, target.toString());
            values.add(source.toString(), value);
        });
        JsonObject out = new JsonObject();
        out.add("values", values);
        return out;
    }
}
