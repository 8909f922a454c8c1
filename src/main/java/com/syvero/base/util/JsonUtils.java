package com.syvero.base.util;

/** JSON helpers over the app's shared Gson. */
public class JsonUtils {

    public static String toJson(Object object) {
        return JsonUtils2.toJson(object);
    }
}
