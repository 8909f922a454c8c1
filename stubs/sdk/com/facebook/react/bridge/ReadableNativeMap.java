// Stand-in for React Native's engine-backed bridge map.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain HashMap holds the values (Boolean, Double, String, ReadableMap, ReadableArray or
 * null).
 */
public class ReadableNativeMap implements ReadableMap {
    protected final HashMap<String, Object> mValues = new HashMap<>();

    private Object value(String name) {
        if (!mValues.containsKey(name)) {
            throw new NoSuchKeyException(name);
        }
        return mValues.get(name);
    }

    @Override
    public boolean hasKey(String name) {
        return mValues.containsKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return value(name) == null;
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) value(name);
    }

    @Override
    public double getDouble(String name) {
        return ((Number) value(name)).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return ((Number) value(name)).intValue();
    }

    @Override
    public String getString(String name) {
        return (String) value(name);
    }

    @Override
    public ReadableArray getArray(String name) {
        return (ReadableArray) value(name);
    }

    @Override
    public ReadableMap getMap(String name) {
        return (ReadableMap) value(name);
    }

    @Override
    public ReadableType getType(String name) {
        return ReadableType.of(value(name));
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> e : mValues.entrySet()) {
            Object v = e.getValue();
            if (v instanceof ReadableMap) v = ((ReadableMap) v).toHashMap();
            else if (v instanceof ReadableArray) v = ((ReadableArray) v).toArrayList();
            map.put(e.getKey(), v);
        }
        return map;
    }

    /** The map as JSON text. */
    @Override
    public String toString() {
        return new org.json.JSONObject(toHashMap()).toString();
    }
}
