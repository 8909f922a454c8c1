/*
 * Moves data between JSON trees and the React Native bridge in both directions. Toward JS, each
 * map converter walks its keys and hands every value to putValue, which picks a bridge type at run
 * time; nested objects and arrays recurse through convertJsonToMap, convertOrgArray, convertList
 * and pushValue, so putValue and pushValue must test types in the same order. Toward Java, a
 * ReadableMap is flattened with toHashMap and serialized by fastjson, then read back as org.json,
 * fastjson or a bean. bundleFromMap turns a map into a Bundle of strings.
 */
package ctrip.crn.utils;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Conversions between the bridge's maps and arrays, JSON (org.json and fastjson) and Java beans.
 * Whole numbers go to JS as ints, other numbers as doubles.
 */
public class ReactNativeJson {

    /**
     * A null object gives null. Values are read with opt, so JSONObject.NULL reaches putValue and
     * becomes a JS null.
     */
    public static WritableNativeMap convertJsonToMap(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        WritableNativeMap map = new WritableNativeMap();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            putValue(map, key, jsonObject.opt(key));
        }
        return map;
    }

    /**
     * fastjson's JSONObject is a Map, so its entries are walked directly; a null entry value is
     * put as a JS null.
     */
    public static WritableNativeMap convertJsonToMap(com.alibaba.fastjson.JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        WritableNativeMap map = new WritableNativeMap();
        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
            putValue(map, entry.getKey(), entry.getValue());
        }
        return map;
    }

    /**
     * Unlike the map converters, a null input gives an empty array, not null.
     */
    public static WritableArray convertJsonToArray(com.alibaba.fastjson.JSONArray jsonArray) {
        WritableNativeArray array = new WritableNativeArray();
        if (jsonArray != null) {
            for (Object value : jsonArray) {
                pushValue(array, value);
            }
        }
        return array;
    }

    /**
     * Goes through text: toHashMap, then fastjson writes it as a string, then org.json parses it.
     * A parse failure gives null instead of throwing.
     */
    public static JSONObject convertMapToJson(ReadableMap readableMap) {
        if (readableMap == null) {
            return null;
        }
        try {
            return new JSONObject(JSON.toJSONString(readableMap.toHashMap()));
        } catch (JSONException e) {
            return null;
        }
    }

    public static com.alibaba.fastjson.JSONObject convertMapToFastJson(ReadableMap readableMap) {
        if (readableMap == null) {
            return null;
        }
        // The cast relies on fastjson's toJSON returning a JSONObject when it is given a Map.
        return (com.alibaba.fastjson.JSONObject) JSON.toJSON(readableMap.toHashMap());
    }

    /** The map's values set on a new bean by name; null for a null map or one that does not fit the bean. */
    public static <T> T convertToPOJO(ReadableMap readableMap, Class<T> clazz) {
        com.alibaba.fastjson.JSONObject json = convertMapToFastJson(readableMap);
        if (json == null) {
            return null;
        }
        try {
            // Parsed from the text, so beans with inner (non-static) classes, such as the
            // navigation's from/to, are built too; toJavaObject can't make those.
            return JSON.parseObject(json.toJSONString(), clazz);
        } catch (RuntimeException e) {
            // Any runtime failure while binding the text to the bean, such as a value of the wrong
            // type for a field, gives null.
            return null;
        }
    }

    /**
     * Serializes any object with fastjson's default settings.
     */
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * Each value is stored as its String.valueOf text, so {count: 3} gives the string "3" under
     * "count". A null value stays null, and a null map gives an empty Bundle.
     */
    public static Bundle bundleFromMap(Map<String, ?> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        return bundle;
    }

    /**
     * Boolean is tested before Number. Integer, Short and Byte go to JS as int; every other Number
     * (Long, Float, Double) goes as double, so a long such as 12345678901 arrives as a double.
     * fastjson's JSONArray is a List and takes the List branch. Any other type, including String,
     * is sent as its toString text.
     */
    private static void putValue(WritableNativeMap map, String key, Object value) {
        if (value == null || value == JSONObject.NULL) {
            map.putNull(key);
        } else if (value instanceof Boolean) {
            map.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            map.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Number) {
            map.putDouble(key, ((Number) value).doubleValue());
        } else if (value instanceof JSONObject) {
            map.putMap(key, convertJsonToMap((JSONObject) value));
        } else if (value instanceof com.alibaba.fastjson.JSONObject) {
            map.putMap(key, convertJsonToMap((com.alibaba.fastjson.JSONObject) value));
        } else if (value instanceof JSONArray) {
            map.putArray(key, convertOrgArray((JSONArray) value));
        } else if (value instanceof List) {
            map.putArray(key, convertList((List<?>) value));
        } else {
            map.putString(key, value.toString());
        }
    }

    /**
     * Mirrors putValue for array elements; a change to one dispatch order belongs in the other as
     * well.
     */
    private static void pushValue(WritableNativeArray array, Object value) {
        if (value == null || value == JSONObject.NULL) {
            array.pushNull();
        } else if (value instanceof Boolean) {
            array.pushBoolean((Boolean) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            array.pushInt(((Number) value).intValue());
        } else if (value instanceof Number) {
            array.pushDouble(((Number) value).doubleValue());
        } else if (value instanceof JSONObject) {
            array.pushMap(convertJsonToMap((JSONObject) value));
        } else if (value instanceof com.alibaba.fastjson.JSONObject) {
            array.pushMap(convertJsonToMap((com.alibaba.fastjson.JSONObject) value));
        } else if (value instanceof JSONArray) {
            array.pushArray(convertOrgArray((JSONArray) value));
        } else if (value instanceof List) {
            array.pushArray(convertList((List<?>) value));
        } else {
            array.pushString(value.toString());
        }
    }

    /**
     * Walks the array by index with opt, so JSONObject.NULL entries reach pushValue and become JS
     * nulls.
     */
    private static WritableNativeArray convertOrgArray(JSONArray jsonArray) {
        WritableNativeArray array = new WritableNativeArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            pushValue(array, jsonArray.opt(i));
        }
        return array;
    }

    /**
     * Handles fastjson arrays and any other List. Each element goes through pushValue, so nested
     * lists are converted recursively.
     */
    private static WritableNativeArray convertList(List<?> list) {
        WritableNativeArray array = new WritableNativeArray();
        for (Object value : list) {
            pushValue(array, value);
        }
        return array;
    }
}
