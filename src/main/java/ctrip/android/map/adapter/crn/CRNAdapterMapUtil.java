/*
 * Conversion helpers that move data between React Native bridge types, JSON text and the map model
 * classes, using fastjson. The parse helpers catch every exception and return null. Callers treat
 * null as invalid input. The convert helpers serialize a model to JSON text, then rebuild that
 * text as a React Native map or array.
 */
package ctrip.android.map.adapter.crn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.crn.utils.ReactNativeJson;

import java.util.List;

/**
 * 地图Adapter桥工具类
 */
public class CRNAdapterMapUtil {
    /**
     * Returns null for a null map or an empty one. Otherwise ReactNativeJson maps the entries onto
     * clazz.
     */
    static <T> T parseObjectFromReadableMap(ReadableMap map, Class<T> clazz) {
        if (map == null || map.toHashMap().isEmpty()) {
            return null;
        }
        return ReactNativeJson.convertToPOJO(map, clazz);
    }

    static <T> T parseObjectFromJsonString(String jsonstring, Class<T> clazz) {
        T t = null;
        try {
            // The literal "{}" returns null before parsing, so an empty object means "no value"
            // rather than an all-default model.
            if ("{}".equals(jsonstring)) {
                return null;
            }
            t = JSON.parseObject(jsonstring, clazz);
        } catch (Exception ignore) {
        }
        return t;
    }

    public static <T> List<T> parseArrayFromJsonString(String jsonstring, Class<T> clazz) {
        List<T> list = null;
        try {
            list = JSON.parseArray(jsonstring, clazz);
        } catch (Exception ignore) {
        }
        return list;
    }

    static WritableNativeMap convertObjectToWritableMap(Object obj) {
        WritableNativeMap rnMap = null;
        if (obj != null) {
            try {
                // The object passes through JSON text into an org.json object, the form
                // convertJsonToMap reads. A null input or a failed conversion returns null.
                org.json.JSONObject aribaJson = new org.json.JSONObject(JSONObject.toJSONString(obj));
                rnMap = ReactNativeJson.convertJsonToMap(aribaJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rnMap;
    }

    static WritableArray convertArrayToWritableArray(Object array) {
        WritableArray rnArray = null;
        if (array != null) {
            try {
                // A list becomes JSON text and is parsed back as a JSON array before conversion.
                // Any failure returns null.
                JSONArray aribaJsonArray = JSONObject.parseArray(JSON.toJSONString(array));
                rnArray = ReactNativeJson.convertJsonToArray(aribaJsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rnArray;
    }

    static JSONObject getJSONObjectFromMap(ReadableMap map) {
        try {
            return JSONObject.parseObject(map.toString());
        } catch (Exception ignore) {

        }
        return null;
    }

    static JSONObject getJSONObjectFromJsonSting(String string) {
        try {
            return JSONObject.parseObject(string);
        } catch (Exception ignore) {

        }
        return null;
    }
}
