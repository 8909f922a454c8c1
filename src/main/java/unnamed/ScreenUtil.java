package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size and dp conversion, with the keyboard and loading-layer helpers of {@link KeyboardUtils}.
 * Conversions without a context use the system display metrics.
 */
public class ScreenUtil extends KeyboardUtils {

    public static DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    public static int screenHeight = displayMetrics.heightPixels;

    /** Sizes come from the display metrics, so the context is not kept. */
    public ScreenUtil(Context context) {
    }

    private static int toPx(DisplayMetrics dm, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm) + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return toPx(context.getResources().getDisplayMetrics(), dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(float dp) {
        return toPx(displayMetrics, dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int toPx(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Measures the edit's current text at the given width and keeps that height (at most
     * maxHeight) as its minimum, so the field stays that size once the text is cleared.
     */
    public static void resizeEditText(android.widget.EditText edit, int width, int maxHeight) {
        edit.measure(android.view.View.MeasureSpec.makeMeasureSpec(width, android.view.View.MeasureSpec.AT_MOST),
                android.view.View.MeasureSpec.makeMeasureSpec(maxHeight, android.view.View.MeasureSpec.AT_MOST));
        edit.setMinHeight(Math.min(edit.getMeasuredHeight(), maxHeight));
    }
}
