/*
 * Wraps one shared Gson instance for converting to and from JSON, and checks whether text parses
 * as JSON.
 */
package com.tpad.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    /** Whether json is text that Gson can parse; null and empty text are not. */
    public static boolean isGoodJson(String json) {
        // Blank text is rejected before parsing, so input that is only whitespace also returns
        // false.
        if (json == null || json.trim().isEmpty()) {
            return false;
        }
        try {
            // Only the syntax is checked, and the parsed tree is discarded.
            JsonParser.parseString(json);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }

    public static <T> T loadAs(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
