package ctrip.android.map.model;

/** Receives whether a point is in the visible map area. */
public interface OnPointInScreenResultListener {

    void onResult(boolean inScreen);
}
