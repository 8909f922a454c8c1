/*
 * Loads the number font from the app's assets at most once and hands out the same Typeface, or
 * null, on every later call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/** The app's number font (assets/fonts/SyveroFont-Number.ttf), loaded once; null when the asset is missing. */
public class TypefaceUtils {
    private static Typeface numberTypeface;
    private static boolean loaded;

    public static synchronized Typeface getTypeface(Context context) {
        if (!loaded && context != null) {
            // Set before the attempt, so a missing asset is not retried on each call.
            loaded = true;
            try {
                numberTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/SyveroFont-Number.ttf");
            } catch (RuntimeException e) {
                numberTypeface = null;
            }
        }
        return numberTypeface;
    }
}
