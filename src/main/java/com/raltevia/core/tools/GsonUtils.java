/*
 * Converts objects to JSON, and JSON arrays to typed lists, with one shared Gson.
 */
package com.raltevia.core.tools;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String gsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> List<T> gsonToList(String json, Class<T> type) {
        JsonElement parsed = JsonParser.parseString(json);
        if (!parsed.isJsonArray()) return null;
        List<T> list = new ArrayList<>();
        for (JsonElement element : parsed.getAsJsonArray()) {
            // Each element is converted with the given class, so items are real T objects rather
            // than generic maps.
            list.add(GSON.fromJson(element, type));
        }
        return list;
    }
}
