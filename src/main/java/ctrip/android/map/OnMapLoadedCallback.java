package ctrip.android.map;

/** Told when a map view has finished loading, or could not load. */
public interface OnMapLoadedCallback {
    void onMapLoaded();

    void onMapLoadFailed();
}
