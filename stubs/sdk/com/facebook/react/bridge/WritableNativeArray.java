// Stand-in for React Native's engine-backed bridge array.
package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * An ArrayList holds the values (Boolean, Double, String, ReadableMap, ReadableArray or null).
 */
public class WritableNativeArray implements WritableArray {
    private final ArrayList<Object> mValues = new ArrayList<>();

    @Override
    public int size() {
        return mValues.size();
    }

    @Override
    public boolean isNull(int index) {
        return mValues.get(index) == null;
    }

    @Override
    public boolean getBoolean(int index) {
        return (Boolean) mValues.get(index);
    }

    @Override
    public double getDouble(int index) {
        return ((Number) mValues.get(index)).doubleValue();
    }

    @Override
    public int getInt(int index) {
        return ((Number) mValues.get(index)).intValue();
    }

    @Override
    public String getString(int index) {
        return (String) mValues.get(index);
    }

    @Override
    public ReadableArray getArray(int index) {
        return (ReadableArray) mValues.get(index);
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) mValues.get(index);
    }

    @Override
    public ReadableType getType(int index) {
        return ReadableType.of(mValues.get(index));
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (Object v : mValues) {
            if (v instanceof ReadableMap) v = ((ReadableMap) v).toHashMap();
            else if (v instanceof ReadableArray) v = ((ReadableArray) v).toArrayList();
            list.add(v);
        }
        return list;
    }

    @Override
    public void pushNull() {
        mValues.add(null);
    }

    @Override
    public void pushBoolean(boolean value) {
        mValues.add(value);
    }

    @Override
    public void pushDouble(double value) {
        mValues.add(value);
    }

    @Override
    public void pushInt(int value) {
        mValues.add((double) value);
    }

    @Override
    public void pushString(String value) {
        mValues.add(value);
    }

    @Override
    public void pushArray(ReadableArray array) {
        // Any ReadableArray is kept by reference, so later writes to it still show here, while
        // React Native's version accepts only native arrays or null and consumes the one pushed.
        mValues.add(array);
    }

    @Override
    public void pushMap(ReadableMap map) {
        mValues.add(map);
    }

    /** The array as JSON text. */
    @Override
    public String toString() {
        return new org.json.JSONArray(toArrayList()).toString();
    }
}
