package ctrip.android.basebusiness.utils;

import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import ctrip.foundation.FoundationContextHolder;

/**
 * Dimension and colour look-ups against the application's resources.
 */
public class ResoucesUtils {

    /** dp to whole pixels, rounded to the nearest pixel. */
    public static int getPixelFromDip(float dip) {
        return Math.round(dipToPixels(dip));
    }

    /** As getPixelFromDip(float), against the given context's display metrics. */
    public static int getPixelFromDip(android.content.Context context, float dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()));
    }

    public static float dipToPixels(float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                FoundationContextHolder.getContext().getResources().getDisplayMetrics());
    }

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(FoundationContextHolder.getContext(), colorResId);
    }
}
