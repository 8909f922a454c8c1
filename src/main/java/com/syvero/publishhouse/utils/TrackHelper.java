/*
 * Builds one JSON log record of a publishing-page event and hands it to TAVOpenApi as a click or
 * an exposure, tagged with the current hotel id.
 */
package com.syvero.publishhouse.utils;

import android.view.View;

import com.syvero.project.config.AppConfig;
import com.syvero.tav.uelog.TAVOpenApi;

import org.json.JSONObject;

/**
 * Click and exposure logs of the house publishing pages, sent through TAVOpenApi.
 */
public class TrackHelper {

    public static void track(View view, String key, String moduleName, String moduleId, String value,
                           String houseGuid, String source, boolean isClick) {
        try {
            JSONObject json = new JSONObject();
            json.put("key", key);
            json.put("module_name", moduleName);
            json.put("module_id", moduleId);
            json.put("value", value);
            json.put("house_guid", houseGuid);
            json.put("source", source);
            json.put("hotel_id", String.valueOf(AppConfig.getCurrent().hotelId));
            TAVOpenApi.manualStatistics(view, isClick ? "click" : "exposure", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
