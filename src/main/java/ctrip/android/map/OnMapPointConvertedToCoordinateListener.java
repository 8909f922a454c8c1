package ctrip.android.map;

import java.util.List;

/** Receives the coordinate of a screen point; null when it cannot be converted. */
public interface OnMapPointConvertedToCoordinateListener {

    void onResult(CtripMapLatLng coordinate);

    /** Several points given: the first one's coordinate is told. */
    default void onResult(List<CtripMapLatLng> coordinates) {
        onResult(coordinates == null || coordinates.isEmpty() ? null : coordinates.get(0));
    }
}
