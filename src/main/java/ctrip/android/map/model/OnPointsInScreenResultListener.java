package ctrip.android.map.model;

import java.util.List;

/** Receives, per point and in order, whether it is in the visible map area; null when unknown. */
public interface OnPointsInScreenResultListener {

    void onResult(List<Boolean> inScreen);
}
