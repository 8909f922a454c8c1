package ctrip.android.map;

import java.util.List;

/** Receives the middle points of segments, in their order; null when they cannot be found. */
public interface OnMidLatlngsResultListener {

    void onResult(List<CtripMapLatLng> midLatLngs);
}
