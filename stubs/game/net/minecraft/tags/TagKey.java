// Stand-in for Minecraft: a tag is read from its data pack file on the class path.
package net.minecraft.tags;

import com.google.gson.JsonParser;

import java.io.*;
import java.util.*;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Set<String> values) {
    public static <T> TagKey<T> create(String registry, Identifier location) {
        Set<String> values = new HashSet<>();
        try (InputStream in = TagKey.class.getResourceAsStream("/data/" + location.namespace() + "/tags/" + registry + "/" + location.path() + ".json")) {
            // A tag that no data pack defines is empty.
            if (in != null) new JsonParser().parse(new String(in.readAllBytes())).getAsJsonObject().getAsJsonArray("values").forEach(value -> values.add(value.getAsString()));
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
        return new TagKey<>(values);
    }
}
