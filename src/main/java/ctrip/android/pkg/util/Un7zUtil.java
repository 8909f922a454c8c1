package ctrip.android.pkg.util;

import android.content.Context;

/**
 * Stand-in for the native 7z extractor (the engine is not part of this build): it extracts nothing
 * and answers false, which callers report as an unzip failure.
 */
class Un7zUtil {

    static boolean extractAssets(Context context, String assetPath, String destDir) {
        return false;
    }
}
