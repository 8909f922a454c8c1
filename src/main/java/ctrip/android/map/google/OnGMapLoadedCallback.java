package ctrip.android.map.google;

/** Told when the Google map has loaded or failed to load. */
public interface OnGMapLoadedCallback {

    void onMapLoaded();

    void onMapLoadFailed();
}
