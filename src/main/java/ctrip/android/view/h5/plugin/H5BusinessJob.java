package ctrip.android.view.h5.plugin;

/** A business job the app runs for a hybrid page, chosen by number (HybridDefaultBusinessConfigV2.getBusinessJob). */
public interface H5BusinessJob {
}
