package app.map.callback;

import com.syvero.mapsdk.location.entity.TjLocation;

/**
 * Receives map taps, with the tapped point as a TjLocation.
 */
public interface MapClickListener {
    /**
     * 点击事件
     *
     * @param latLng 点击坐标
     */
    void onMapClick(TjLocation latLng);
}
