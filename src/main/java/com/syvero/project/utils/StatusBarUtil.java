package com.syvero.project.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import app.device2.StatusBarUtils;

/** Status-bar colour, transparency and icon-colour helpers of the screens (see {@link StatusBarUtils}). */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    /** Lets the content draw under a transparent status bar. */
    public static void makeStatusBarTransparent(Activity activity) {
        StatusBarUtils.setTransparentStatusBar(activity, true);
    }

    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        StatusBarUtils.setTransparentStatusBar(activity, translucent);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Dark status-bar icons (for a light background) when {@code dark} is true. */
    public static void setStatusBarDarkFont(Activity activity, boolean dark) {
        StatusBarUtils.setLightStatusBar(activity, dark);
    }

    /** Light mode = dark icons on a light status bar. */
    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        StatusBarUtils.setLightStatusBar(activity, lightMode);
    }
}
