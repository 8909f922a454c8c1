package com.syvero.stats.model;

import android.net.Uri;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * The registration of an install: app id, channel, device model, OS version and type, locale,
 * user, app version, maker, screen and carrier. Sent as a form; kept as JSON.
 */
public class RequestReg extends StatsItem {
    public int aid;
    public String ch;
    public String mod;
    public String osv;
    public int ost;
    public String loc;
    public String uid;
    public String ver;
    public String man;
    public String scr;
    public String top;

    /** The fields as a URL-encoded form body ("aid=1&ch=..."); empty fields are left out. */
    public String getQueryString() {
        Uri.Builder form = new Uri.Builder();
        JSONObject json = getJSONObject();
        for (Field f : getClass().getFields()) {
            Object v = json.opt(f.getName());
            if (v != null && v != JSONObject.NULL) {
                form.appendQueryParameter(f.getName(), String.valueOf(v));
            }
        }
        String query = form.build().getEncodedQuery();
        return query == null ? "" : query;
    }
}
