package unnamed;

import android.content.Context;

import app.util.ScreenUtils;

/**
 * Sizes for grid-like rows of the given screen: how many columns of tags fit across it, and dp to pixels.
 */
public class DimenUtils {

    /** The width one tag column takes, in dp. */
    private static final int COLUMN_WIDTH_DP = 90;

    private final Context context;

    public DimenUtils(Context context) {
        this.context = context;
    }

    /** The number of tag columns that fit across the screen, at least one. */
    public int getColumnCount() {
        float widthDp = context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density;
        return Math.max(1, (int) (widthDp / COLUMN_WIDTH_DP));
    }

    public static int dpToPx(Context context, float dp) {
        return ScreenUtils.dpToPx(context, dp);
    }
}
