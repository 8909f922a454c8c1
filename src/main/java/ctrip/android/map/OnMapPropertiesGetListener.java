package ctrip.android.map;

import ctrip.android.map.model.CMapProperty;

/** Receives the map's current properties (zoom, centre, visible bounds). */
public interface OnMapPropertiesGetListener {

    void onMapPropertiesGet(CMapProperty property);
}
