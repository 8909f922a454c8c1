package ctrip.android.reactnative.preloadv2;

/** Told of each step a preload reaches. */
public interface ICRNPreloadOptCallback {
    void onCallback(CRNPreloadInstanceEntity instanceEntity, PreloadOperation operation);
}
