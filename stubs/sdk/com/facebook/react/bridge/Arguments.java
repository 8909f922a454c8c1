// Stand-in for React Native's bridge argument factory.
package com.facebook.react.bridge;

import java.util.List;
import java.util.Map;

/**
 * Makes the HashMap/ArrayList backed maps and arrays of this stand-in instead of engine-backed
 * ones.
 */
public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableNativeMap makeNativeMap(Map<String, Object> objects) {
        WritableNativeMap map = new WritableNativeMap();
        if (objects == null) {
            return map;
        }
        for (Map.Entry<String, Object> e : objects.entrySet()) {
            map.mValues.put(e.getKey(), toBridgeValue(e.getValue()));
        }
        return map;
    }

    public static WritableArray fromList(List list) {
        WritableNativeArray array = new WritableNativeArray();
        for (Object o : list) {
            Object v = toBridgeValue(o);
            if (v == null) array.pushNull();
            else if (v instanceof Boolean) array.pushBoolean((Boolean) v);
            else if (v instanceof Double) array.pushDouble((Double) v);
            else if (v instanceof String) array.pushString((String) v);
            else if (v instanceof ReadableMap) array.pushMap((ReadableMap) v);
            else array.pushArray((ReadableArray) v);
        }
        return array;
    }

    @SuppressWarnings("unchecked")
    private static Object toBridgeValue(Object o) {
        if (o == null || o instanceof Boolean || o instanceof String
                || o instanceof ReadableMap || o instanceof ReadableArray) {
            return o;
        }
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Map) return makeNativeMap((Map<String, Object>) o);
        if (o instanceof List) return fromList((List) o);
        if (o instanceof Object[]) return fromList(java.util.Arrays.asList((Object[]) o));
        // Any other type becomes its String.valueOf text, whereas React Native's Arguments throws
        // IllegalArgumentException for a value it can't convert.
        return String.valueOf(o);
    }
}
