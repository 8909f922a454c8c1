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
     * Gives the edit box at least the height its present text needs (measured at once, at the
     * box's width or the screen's before layout), capped at half the screen and at maxHeight.
     */
    public static void adjustEditHeight(android.widget.EditText edit, int screenHeight, int maxHeight) {
        int width = edit.getWidth() > 0 ? edit.getWidth() : getScreenWidth();
        width = Math.max(1, width - edit.getCompoundPaddingLeft() - edit.getCompoundPaddingRight());
        CharSequence text = edit.getText() != null ? edit.getText() : "";
        android.text.StaticLayout layout = new android.text.StaticLayout(text, edit.getPaint(), width,
                android.text.Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        int height = layout.getHeight() + edit.getCompoundPaddingTop() + edit.getCompoundPaddingBottom();
        edit.setMinHeight(Math.min(height, Math.min(screenHeight / 2, maxHeight)));
    }
}
