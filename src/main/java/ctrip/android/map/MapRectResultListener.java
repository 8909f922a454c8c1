package ctrip.android.map;

import ctrip.android.map.model.MapRect;

/** Receives the map's visible rectangle; null when the map cannot tell it yet. */
public interface MapRectResultListener {

    void onMapRectResult(MapRect rect);
}
