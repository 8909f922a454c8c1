/*
 * Serializes objects to JSON and reads JSON back, all through one Gson instance shared by every
 * caller.
 */
package com.syvero.base.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** The app's shared Gson and its JSON helpers. */
public class JsonUtils2 {
    /**
     * Default Gson settings; one instance serves all calls and threads.
     */
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** UTF-8 JSON bytes to an object. */
    public static <T> T fromJson(byte[] json, Class<T> type) {
        // Null bytes give null; other bytes are decoded as UTF-8 before Gson reads them.
        return json == null ? null : GSON.fromJson(new String(json, java.nio.charset.StandardCharsets.UTF_8), type);
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }
}
