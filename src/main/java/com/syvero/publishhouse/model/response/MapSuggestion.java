package com.syvero.publishhouse.model.response;

import com.syvero.mapsdk.mapapi.model.TjLatLng;

import java.io.Serializable;

/**
 * One address the map search suggests while the landlord types the house address.
 */
public class MapSuggestion implements Serializable {
    /** The suggested place name. */
    public String key;
    public String addr;
    public String provinceCity;
    public String uid;
    public TjLatLng pt;
    /** Coordinate system of pt; "BAIDU" for Baidu coordinates. */
    public String coordType;

    public MapSuggestion() {
    }

    public MapSuggestion(TjLatLng pt, String key, String uid) {
        this(pt, key, uid, "");
    }

    public MapSuggestion(TjLatLng pt, String key, String uid, String addr) {
        this.pt = pt;
        this.key = key;
        this.uid = uid;
        this.addr = addr;
    }
}
