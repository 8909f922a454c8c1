package ctrip.android.reactnative.preloadv2;

/** Told once a preload has ended, in success or failure. */
public interface ICRNInstanceReadyNotify {
    void onCRNInstanceReadyNotify(CRNPreloadInstanceEntity instanceEntity);
}
