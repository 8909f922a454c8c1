package com.syvero.tav.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/** Completes log lines written by other layers (Flutter, web) with the fields the app adds. */
public class ProtocolGenerator {
    private static final ProtocolGenerator INSTANCE = new ProtocolGenerator();

    public static ProtocolGenerator getInstance() {
        return INSTANCE;
    }

    /**
     * Marks which end wrote the line, the app's ("end": "app"); a line that is not a JSON object
     * is returned as it came.
     */
    public String setEndWithRole(String content) {
        try {
            JSONObject json = new JSONObject(content);
            json.put("end", "app");
            return json.toString();
        } catch (JSONException e) {
            return content;
        }
    }
}
