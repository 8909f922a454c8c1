package org.lasque.tusdkpulse.core;

/**
 * Paths inside the SDK's resource bundle in the app's assets.
 */
public final class TuSdkBundle {
    public static final String SDK_BUNDLE = "tusdk_bundle";

    private TuSdkBundle() {
    }

    /** The assets path of a texture (such as a filter thumbnail) of the bundle. */
    public static String sdkBundleTexture(String name) {
        return SDK_BUNDLE + "/textures/" + name;
    }
}
