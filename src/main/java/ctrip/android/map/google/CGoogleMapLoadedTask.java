package ctrip.android.map.google;

/** Work held until the Google map has loaded (or rendered), then run once. */
public interface CGoogleMapLoadedTask {

    void run();
}
