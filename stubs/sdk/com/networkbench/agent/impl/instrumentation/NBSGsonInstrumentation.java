// Stand-in for the APM agent's Gson wrappers: no timing is recorded, each does the wrapped call.
package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;
import java.lang.reflect.Type;

public class NBSGsonInstrumentation {
    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }

    public static String toJson(Gson gson, Object src, Type typeOfSrc) {
        return gson.toJson(src, typeOfSrc);
    }

    public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(Gson gson, String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public static <T> T fromJson(Gson gson, com.google.gson.JsonElement json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(Gson gson, com.google.gson.JsonElement json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
