package ctrip.android.map;

import ctrip.android.map.model.Point;

import java.util.List;

/** Receives the screen points of coordinates, in their order. */
public interface OnConvertCoordinatesCallback {

    void onConvertComplete(List<Point> points);
}
