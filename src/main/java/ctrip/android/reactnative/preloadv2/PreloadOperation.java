package ctrip.android.reactnative.preloadv2;

/** The preload steps reported to an ICRNPreloadOptCallback. */
public enum PreloadOperation {
    LoadBusinessBundleOperation
}
