package ctrip.android.map.google;

import org.json.JSONObject;

/** Receives the attributes the Google web map reports (zoom, centre, visible rectangle). */
public interface OnGMapAttributesCallback {

    void onMapProperties(JSONObject jsonObject);
}
