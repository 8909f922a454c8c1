package ctrip.android.map;

/** Receives whether a polygon holds a point. */
public interface OnPolygonContainsPointResult {

    void onResult(boolean contains);
}
