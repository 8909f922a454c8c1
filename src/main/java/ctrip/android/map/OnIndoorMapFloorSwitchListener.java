package ctrip.android.map;

/** Told whether an indoor map floor switch worked, with the reason when not. */
public interface OnIndoorMapFloorSwitchListener {

    void onSuccess();

    void onError(String errorMsg);
}
