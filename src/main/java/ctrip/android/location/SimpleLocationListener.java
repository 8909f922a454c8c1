package ctrip.android.location;

/**
 * Result of a single system-location attempt.
 */
public interface SimpleLocationListener {
    void onLocationSuccess(CTCoordinate2D coordinate);

    void onLocationFailed();
}
