/*
 * Converts dips to pixels with the display density, rounding to the nearest pixel, and reads the
 * screen size in pixels from the same display metrics.
 */
package org.lasque.tusdkpulse.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import org.lasque.tusdkpulse.core.struct.TuSdkSize;

/**
 * Display helpers.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static TuSdkSize getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return TuSdkSize.create(dm.widthPixels, dm.heightPixels);
    }
}
