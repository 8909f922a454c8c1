/*
 * Provides screen size, dp conversion and detection of foldable or split-screen setups. Both
 * constructors write the single static displayMetrics that the size getters and dpToPx(float)
 * read, so those results reflect whichever instance was created last. The fold checks use
 * reflection on vendor classes and system properties and return false when those are absent.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import androidx.window.embedding.SplitController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenUtils {

    /**
     * Shared by all instances: the Activity constructor fills this object in place, while the
     * Context constructor replaces the reference with the resources' own object.
     */
    public static DisplayMetrics displayMetrics = new DisplayMetrics();

    public ScreenUtils(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    public ScreenUtils(Context activity) {
        displayMetrics = activity.getResources().getDisplayMetrics();
    }

    public int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    public int getScreenWidth() {
        return displayMetrics.widthPixels;
    }


    public static int dpToPx(float dp) {
        // Rounds half up: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28 px.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    public static int dpToPx(Context activity, float dp) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    /**
     * Returns pixels despite the variable name, or 0 when the system dimension is not found.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int dp = 0;
        if (resourceId > 0) {
            dp = context.getResources().getDimensionPixelSize(resourceId);
        }
        return dp;
    }

    public static boolean isFoldableOrSplit(Context activity) {
        // True when any check passes, so split support from the window embedding library counts as
        // well as fold hardware.
        boolean isFoldableOrSplit = SplitController.getInstance().isSplitSupported() || isFtFoldDevice()  || isOplusFoldDevice()||isSecondaryDisplay();
        return isFoldableOrSplit|| isOplusFoldDevice();
    }

    public static boolean isOplusFoldDevice() {
        boolean hasSupFoldDisplay = false;
        try {
            Class<?> featureConfigClass = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Method getInstance = featureConfigClass.getMethod("getInstance");
            Object instance = getInstance.invoke(null);
            Method hasFeatureMethod = featureConfigClass.getDeclaredMethod("hasFeature", String.class);
            Object result = hasFeatureMethod.invoke(instance, "oplus.hardware.type.fold");
            // Any result that is not a Boolean leaves the answer false.
            if (result instanceof Boolean) {
                hasSupFoldDisplay = (Boolean) result;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }

        return hasSupFoldDisplay;
    }

    private static boolean isFtFoldDevice() {
        try {
            Class<?> deviceInfoClass = Class.forName("android.util.FtDeviceInfo");
            Method deviceTypeMethod = deviceInfoClass.getMethod("getDeviceType");
            // The static method is invoked with the class as receiver, which reflection ignores
            // for static calls; any exception returns false.
            return "foldable".equals(deviceTypeMethod.invoke(deviceInfoClass));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public static boolean isSecondaryDisplay() {
        boolean result = false;
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getIntMethod = systemPropertiesClass.getMethod("getInt", String.class, int.class);
            // A missing property reads as the default 0, and only the value 2 counts.
            int displayType = (Integer)getIntMethod.invoke(systemPropertiesClass, "persist.sys.muiltdisplay_type", 0);
            result = displayType == 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
