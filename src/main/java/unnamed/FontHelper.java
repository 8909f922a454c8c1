package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/** The app's number font (fonts/SyveroFont-Number.ttf in the assets), loaded once; null when the asset is missing. */
public class FontHelper {
    private static Typeface numberFont;
    private static boolean loaded;

    public static synchronized Typeface getTypeface(Context context) {
        if (!loaded) {
            loaded = true;
            try {
                numberFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/SyveroFont-Number.ttf");
            } catch (RuntimeException e) {
                numberFont = null;
            }
        }
        return numberFont;
    }
}
