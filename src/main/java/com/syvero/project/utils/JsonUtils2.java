/*
 * Shares one lazily built Gson that writes nulls, converts Date through MsDateAdapter and enums
 * through EnumTypeAdapterFactory; every conversion method goes through getGson.
 */
package com.syvero.project.utils;

import app.util.MsDateAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvero.flash.core.runtime.FlashChange;

import java.lang.reflect.Type;
import java.util.Date;

public class JsonUtils2 {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8471552321123565374L;
    private static Gson gson;

    public static Gson getGson() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Gson) flashChange._access$dispatch("a.()Lcom/google/gson/Gson;", new Object[0]);
        }
        // Built on the first call and reused by every later call, so all conversions share one
        // configuration.
        if (gson == null) {
            gson = new GsonBuilder().serializeNulls().registerTypeAdapter(Date.class, new MsDateAdapter()).registerTypeAdapterFactory(new EnumTypeAdapterFactory()).create();
        }
        return gson;
    }

    public static <T> T fromJson(String json, Type type) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (T) flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/reflect/Type;)Ljava/lang/Object;", new Object[]{json, type});
        } else if (json.isEmpty()) {
            return null;
        } else {
            return (T) getGson().fromJson(json, type);
        }
    }

    public static String toJson(Object object) {
        // Because of serializeNulls, null fields appear as explicit JSON nulls rather than being
        // dropped.
        return getGson().toJson(object);
    }

    public static String toJsonString(Object object) {
        // Alias of toJson, with the same Gson and output.
        return toJson(object);
    }

    public static Gson getConverter() {
        return getGson();
    }
}
