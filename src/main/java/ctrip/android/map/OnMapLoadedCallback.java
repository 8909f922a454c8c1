package ctrip.android.map;

/** Told when the united map's current map has loaded. */
public interface OnMapLoadedCallback {

    void onMapLoaded();
}
