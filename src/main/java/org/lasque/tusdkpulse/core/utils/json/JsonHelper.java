/*
 * Parses text into a JSONObject and reads arrays, answering null for null, blank or malformed text
 * and for a null object or missing key, so callers only test for null.
 */
package org.lasque.tusdkpulse.core.utils.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers that answer null instead of throwing.
 */
public final class JsonHelper {
    private JsonHelper() {
    }

    public static JSONObject json(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }
}
