package ctrip.wireless.android.nqelib;

/** Told when the estimated network quality changes. */
public interface INQEUpdateHandler {

    void onNQEUpdate(int newQualityType, int oldQualityType, NQEMetrics metrics, int reason);
}
