package ctrip.android.map;

import ctrip.android.map.model.Point;

/** Receives the screen point of one coordinate; null when it cannot be converted. */
public interface OnConvertCoordinateCallback {

    void onConvertComplete(Point point);
}
