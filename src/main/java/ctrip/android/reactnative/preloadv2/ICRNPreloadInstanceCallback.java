package ctrip.android.reactnative.preloadv2;

/** Told, on the UI thread, when the preloaded instance a page waits for is ready or has failed. */
public interface ICRNPreloadInstanceCallback {
    void onCRNInstanceReady(CRNPreloadInstanceEntity instanceEntity);
}
