/*
 * Sets an activity's status bar through window flags and system UI visibility bits: a colour with
 * light or dark icons for each title bar theme, or full transparency with content laid out beneath
 * it. Each method returns quietly for a null activity or an Android version without the feature:
 * colours need Lollipop (API 21) and icon mode needs Marshmallow (API 23). It also keeps a
 * deduplicated list of full-screen listeners behind a lock.
 */
package ctrip.android.basebusiness.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.basebusiness.OnFullScreenSetListener;

/**
 * Status bar colour and icon mode for the framework's title bar themes, and a see-through status
 * bar for pages that draw under it.
 */
public class CtripStatusBarUtil {

    private static final int COLOR_WHITE_TITLE_BAR = Color.WHITE;
    private static final int COLOR_BLUE_TITLE_BAR = 0xFF099FDE;
    private static final int COLOR_H5_GRAY_TITLE_BAR = 0xFFF5F5F5;

    private static final List<OnFullScreenSetListener> sFullScreenListeners = new ArrayList<>();

    public static boolean isTransparentStatusBarSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Lets the page draw under a fully transparent status bar. */
    public static void setTransparentForWindow(Activity activity) {
        if (activity == null || !isTransparentStatusBarSupported()) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would override the colour, and the draws-backgrounds flag is needed
        // for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // Existing bits are kept by OR-ing; the layout flags let content extend under the bar, so
        // pages must pad their own top, for example with getStatusBarHeight.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** lightMode: dark icons, for light backgrounds. */
    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing only the light-status-bar bit brings back light icons and leaves every
            // other visibility flag as it was.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || !isTransparentStatusBarSupported()) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** The default theme is the white title bar. */
    public static void setDefaultStatusBarColor(Activity activity) {
        setStatusBarForWhiteTitleBar(activity);
    }

    public static void setStatusBarForWhiteTitleBar(Activity activity) {
        // Colour first, then icon mode; on API 21 and 22 only the colour applies, because the icon
        // step returns early.
        setStatusBarColor(activity, COLOR_WHITE_TITLE_BAR);
        setStatusBarLightMode(activity, true);
    }

    public static void setStatusBarForBlueTitleBar(Activity activity) {
        setStatusBarColor(activity, COLOR_BLUE_TITLE_BAR);
        setStatusBarLightMode(activity, false);
    }

    public static void setStatusBarForH5GrayThemeTitleBar(Activity activity) {
        setStatusBarColor(activity, COLOR_H5_GRAY_TITLE_BAR);
        setStatusBarLightMode(activity, true);
    }

    /** Height of the system status bar in pixels; 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Looks up the system dimension by name; getIdentifier answers 0 when it is absent, which
        // gives a height of 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void addOnFullScreenSetListener(OnFullScreenSetListener listener) {
        synchronized (sFullScreenListeners) {
            // Null, and a listener already present by equals, are ignored, so each listener is
            // held at most once; removing one that is not held does nothing.
            if (listener != null && !sFullScreenListeners.contains(listener)) {
                sFullScreenListeners.add(listener);
            }
        }
    }

    public static void removeOnFullScreenSetListener(OnFullScreenSetListener listener) {
        synchronized (sFullScreenListeners) {
            sFullScreenListeners.remove(listener);
        }
    }
}
