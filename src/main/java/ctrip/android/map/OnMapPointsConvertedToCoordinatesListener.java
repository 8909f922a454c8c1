package ctrip.android.map;

import java.util.List;

/** Receives the coordinates of screen points, in their order; null when they cannot be converted. */
public interface OnMapPointsConvertedToCoordinatesListener {

    void onResult(List<CtripMapLatLng> coordinates);
}
