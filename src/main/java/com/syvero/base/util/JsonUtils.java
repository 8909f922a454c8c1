package com.syvero.base.util;

/** JSON helpers over the app's shared Gson. */
public class JsonUtils {

    public static String toJson(Object object) {
        return JsonUtils2.toJson(object);
    }

    public static <T> T fromJson(String json, java.lang.reflect.Type type) {
        return JsonUtils2.fromJson(json, type);
    }
}
