package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import ctrip.foundation.FoundationContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * dp to pixel conversion and screen sizes. The forms without a Context use the application's display metrics
 * ({@link FoundationContextHolder}); the instance form keeps the given Context.
 */
public class DensityUtils {

    private final Context context;

    public DensityUtils(Context context) {
        this.context = context;
    }

    /** The number of tag columns (90dp each) that fit across this context's screen, at least one. */
    public int getColumnCount() {
        DisplayMetrics dm = metrics(context);
        return Math.max(1, (int) (dm.widthPixels / dm.density / 90));
    }

    private static DisplayMetrics metrics(Context context) {
        if (context == null) {
            context = FoundationContextHolder.getContext();
        }
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    /** dp to whole pixels, rounded to the nearest pixel (a non-zero dp gives at least 1px). */
    public static int dp2px(Context context, float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
        int r = (int) (px + (px >= 0 ? 0.5f : -0.5f));
        if (r == 0 && dp != 0) {
            return dp > 0 ? 1 : -1;
        }
        return r;
    }

    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(float dp) {
        return dp2px(null, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(float dp) {
        return dp2px(null, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(null, dp);
    }

    public static int dp(float dp) {
        return dp2px(null, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth() {
        return metrics(null).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics(null).heightPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    /** The status bar height from the system dimension, 0 when the system has none. */
    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * The height of the search list header when it shows an atmosphere picture: the picture spans the screen width
     * at a 0.5 ratio, above the 115dp of the plain header.
     */
    public static int getAtmosphereHeaderHeight() {
        return getScreenWidth() / 2 + dp2px(115f);
    }

    /** Writes the bitmap as JPEG (quality 100) to the path, replacing the file. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            LogUtil.e("DensityUtils", "saveBitmap failed: " + e.getMessage());
        }
    }
}
