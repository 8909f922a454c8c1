package unnamed;

import android.os.Build;

/** Checks on the device the app runs on. */
public class ResourceUtil {

    /** Whether the device's API level is at least the given one. */
    public static boolean isSdkAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }
}
