package ctrip.android.map;

/** Receives the middle point of a segment; null when it cannot be found. */
public interface OnMidLatlngResultListener {

    void onResult(CtripMapLatLng midLatLng);
}
