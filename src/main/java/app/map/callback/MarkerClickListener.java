/*
 * Single callback that receives the TjMarker that was clicked.
 */
package app.map.callback;

import com.syvero.mapsdk.mapapi.map.entity.TjMarker;

/**
 * 描述：Marker的点击事件监听
 */

public interface MarkerClickListener {

    void onMarkerClick(TjMarker marker);
}
