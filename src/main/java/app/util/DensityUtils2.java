/*
 * Converts dp to whole pixels with the application context's display metrics, truncating any
 * fraction.
 */
package app.util;

import android.util.TypedValue;

import com.syvero.hotel.SyveRoApplication;

public class DensityUtils2 {
    public static int dpToPx(float f) {
        return (int) TypedValue.applyDimension(1, f, SyveRoApplication.getContext().getResources().getDisplayMetrics());
    }
}
