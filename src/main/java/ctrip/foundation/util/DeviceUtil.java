/*
 * Reads device facts (display size and density, window, status bar, brightness, installed
 * packages, build fields, memory) from the Android platform, mostly through the application
 * context that FoundationContextHolder returns at the moment of each call. Nothing is cached: each
 * getter queries the context or system service again. The memory readings also decide the device
 * tier that getDeviceTypeLevel reports.
 */
package ctrip.foundation.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import ctrip.foundation.FoundationContextHolder;

/**
 * Device facts (screen, memory, model, installed apps) read from the application context.
 */
public class DeviceUtil {

    public enum DeviceTypeLevel {
        HIGH_END, MIDDLE_END, LOW_END
    }

    private static Context context() {
        return FoundationContextHolder.getContext();
    }

    private static DisplayMetrics metrics() {
        return context().getResources().getDisplayMetrics();
    }

    public static int getPixelFromDip(float dip) {
        // applyDimension multiplies by the display density, and adding 0.5 before the int cast
        // rounds to the nearest pixel instead of truncating: 10 dip at density 2.625 is 26.25,
        // then 26.75, then 26; 3 dip is 7.875, then 8.375, then 8.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics()) + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getWindowWidth() {
        // Reads a fresh DisplayMetrics from the default display of the window service, unlike
        // getScreenWidth, which uses the resources' metrics.
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int[] getScreenSize() {
        return getScreenSize(metrics());
    }

    public static int[] getScreenSize(DisplayMetrics dm) {
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getStatusBarHeight(Context ctx) {
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means no such
        // resource, and the height is then reported as 0.
        int id = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? ctx.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Window brightness of the activity, 0..1; -1 when the window follows the system setting. */
    public static float getScreenBrightness(Activity activity) {
        if (activity == null) {
            return -1f;
        }
        return activity.getWindow().getAttributes().screenBrightness;
    }

    public static void setScreenBrightness(Activity activity, float brightness) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        // The window only applies changed layout params when setAttributes is called again, so
        // changing the field alone is not enough.
        activity.getWindow().setAttributes(lp);
    }

    public static boolean isAppInstalled(Context ctx, String packageName) {
        if (ctx == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            // An unknown package makes getPackageInfo throw NameNotFoundException, which is turned
            // into false here.
            return ctx.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppOnForeground() {
        return FoundationContextHolder.isAppOnForeground();
    }

    public static boolean isTablet() {
        // The masked size bits are ordered SMALL < NORMAL < LARGE < XLARGE, so both large and
        // extra-large screens count as tablets.
        return (context().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The app's own device id, the one it keeps and sends with its requests. */
    public static String getDeviceId(Context context) {
        return com.syvero.base.util.AppEnvUtils.getDeviceId(context);
    }

    public static String getAndroidID() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersion() {
        try {
            // Asks the package manager about the app's own package; its versionName is returned,
            // and "" only if the lookup throws.
            PackageInfo info = context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    public static long getTotalMemorySize() {
        return memoryInfo().totalMem;
    }

    public static long getAvailableMemory() {
        return memoryInfo().availMem;
    }

    public static long getUsedJavaHeapMem() {
        Runtime rt = Runtime.getRuntime();
        // Heap currently in use, not the heap limit: totalMemory is the heap allocated so far, and
        // freeMemory is the unused part of it.
        return rt.totalMemory() - rt.freeMemory();
    }

    /** Devices with less than 2 GB of memory are low end, less than 4 GB middle end. */
    public static DeviceTypeLevel getDeviceTypeLevel() {
        // gb is a long, so 2 * gb and 4 * gb are long products and don't overflow. The comparisons
        // are strict: 3 GB gives MIDDLE_END, and exactly 4 GB gives HIGH_END.
        long gb = 1024L * 1024L * 1024L;
        long total = getTotalMemorySize();
        if (total < 2 * gb) {
            return DeviceTypeLevel.LOW_END;
        }
        return total < 4 * gb ? DeviceTypeLevel.MIDDLE_END : DeviceTypeLevel.HIGH_END;
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        // Each call queries the activity service into a new MemoryInfo, so total and available
        // memory read separately come from different snapshots.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi;
    }
}
