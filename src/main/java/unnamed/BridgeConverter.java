package unnamed;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.crn.utils.ReactNativeJson;

/**
 * The bridge conversions CRN modules use beside {@link ReactNativeJson}'s: string lists to JS
 * arrays, plain maps to JS maps and JS maps to plain maps.
 */
public class BridgeConverter {

    public static WritableArray convert(List<String> list) {
        return toWritableArray(list);
    }

    /** The map's values as plain Java values (nested maps and lists included); empty for null. */
    public static Map<String, Object> convert(ReadableMap map) {
        return map == null ? new HashMap<String, Object>() : map.toHashMap();
    }

    public static WritableArray toWritableArray(List<String> list) {
        WritableNativeArray array = new WritableNativeArray();
        if (list != null) {
            for (String item : list) {
                array.pushString(item);
            }
        }
        return array;
    }

    /** Nested maps, lists and beans among the values are converted too; null for a null map. */
    public static WritableMap toWritableMap(Map<String, ?> map) {
        return map == null ? null : ReactNativeJson.convertJsonToMap((com.alibaba.fastjson.JSONObject) JSON.toJSON(map));
    }

    /** A fastjson object as a JS map ({@link ReactNativeJson#convertJsonToMap}). */
    public static WritableNativeMap toWritableNativeMap(com.alibaba.fastjson.JSONObject json) {
        return ReactNativeJson.convertJsonToMap(json);
    }
}
