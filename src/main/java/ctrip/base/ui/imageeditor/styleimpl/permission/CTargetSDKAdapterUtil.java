/*
 * Compares the device's API level and the app's targetSdkVersion against thresholds of 33 and 34.
 * Each check needs both values to reach the level.
 */
package ctrip.base.ui.imageeditor.styleimpl.permission;

import android.os.Build;

import ctrip.foundation.FoundationContextHolder;

public class CTargetSDKAdapterUtil {
    /**
     * 是否 SDK 版本和 targetSdkVersion 都大于等于 34
     */
    public static boolean isSDKAndTargetSdkVersionAbove34() {
        return Build.VERSION.SDK_INT >= 34 && getTargetSdkVersion() >= 34;
    }

    /**
     * 是否 SDK 版本和 targetSdkVersion 都大于等于33
     */
    static boolean isSDKAndTargetSdkVersionAbove33() {
        // Example: a device on API 34 with target 32 gives false, because both conditions must
        // hold.
        return isSDKVersionAbove33() && isTargetSdkVersionAbove33();
    }

    /**
     * SDK 版本是否大于等于33
     */
    private static boolean isSDKVersionAbove33() {
        return Build.VERSION.SDK_INT >= 33;
    }

    /**
     * targetSdkVersion 是否大于等于33
     */
    private static boolean isTargetSdkVersionAbove33() {
        return getTargetSdkVersion() >= 33;
    }

    private static int getTargetSdkVersion() {
        // The default of 0 means that any failure to read the application info makes every target
        // check false.
        int targetSdkVersion = 0;
        try {
            targetSdkVersion = FoundationContextHolder.getApplication().getApplicationInfo().targetSdkVersion;
        } catch (Exception e) {
            // 获取失败时返回 0
        }
        return targetSdkVersion;
    }
}
