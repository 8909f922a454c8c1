package ctrip.android.map;

/** Told where the map was tapped. */
public interface OnMapTouchListener {

    void onMapTouch(CtripMapLatLng latLng);
}
