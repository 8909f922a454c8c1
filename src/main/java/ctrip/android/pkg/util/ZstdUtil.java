package ctrip.android.pkg.util;

/** The native CTZ (zstd) package decompressor, in the app's "ctz" library. */
class ZstdUtil {

    static {
        System.loadLibrary("ctz");
    }

    /** Decompresses the ctz package at ctzPath into destPath; true on success. */
    static native boolean decompressCTZV2(String ctzPath, String destPath, String moduleName);
}
