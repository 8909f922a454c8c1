package com.syvero.hy.browser.model;

/**
 * A notice an H5 page sends to the native side ("app.sendNotify"): its name and its JSON data,
 * posted on the event bus to whoever waits for that name.
 */
public class HybridEvent {
    public String name;
    public org.json.JSONObject data;
}
