// Stand-in for the card-payment SDK (com.dallanex.creditcard), which no registry serves here;
// this parses a JSON reply into a map (nested objects as maps, arrays as lists).
package com.dallanex.creditcard.android.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ResponseParser {
    private ResponseParser() {}

    public static Map<String, Object> parse(String response) {
        if (response == null || response.trim().isEmpty()) return new HashMap<>();
        try {
            return toMap(new JSONObject(response));
        } catch (JSONException e) {
            return new HashMap<>();
        }
    }

    private static Map<String, Object> toMap(JSONObject o) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            map.put(k, value(o.get(k)));
        }
        return map;
    }

    private static Object value(Object v) throws JSONException {
        if (v instanceof JSONObject) return toMap((JSONObject) v);
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) list.add(value(a.get(i)));
            return list;
        }
        return v == JSONObject.NULL ? null : v;
    }
}
