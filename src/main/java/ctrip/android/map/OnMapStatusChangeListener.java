package ctrip.android.map;

/** Told when the map's zoom or centre has changed. */
public interface OnMapStatusChangeListener {

    void onZoomChange(float zoom);

    void onMapCenterChange(CtripMapLatLng center);
}
