/*
 * Reports whether the running API level and the app's targetSdkVersion are both at least 33, which
 * the permission utility uses to choose the media permissions over the storage one.
 */
package ctrip.base.ui.videoplayer.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import ctrip.foundation.FoundationContextHolder;

/**
 * @功能描述 应用的 targetSdkVersion 和 SDK 版本情况
 */

public class CTVideoPlayerTargetSDKAdapterUtil {

    /**
     * targetSdk和SdkVersion同时大于等于33
     * @return
     */
    static boolean isSDKAndTargetSdkVersionAbove33(){
        return isSDKVersionAbove33() && isTargetSdkVersionAbove33();
    }

    /**
     * 当前的SDK版本大于等于33
     * @return
     */
    private static boolean isSDKVersionAbove33(){
        if(Build.VERSION.SDK_INT>=33){
            return true;
        }
        return false;
    }

    /**
     * 当前targetSdk大于等于33
     * @return
     */
    private static boolean isTargetSdkVersionAbove33(){
        if(getTargetSdkVersion()>=33){
            return true;
        }
        return false;
    }

    /**
     * 获取targetVersion
     * @return
     */
    private static int getTargetSdkVersion(){
        // Stays 0 when the application info cannot be read, for example when a null application
        // throws inside the try. The target check then reports false, and callers take the pre-33
        // path.
        int targetSdkVersion = 0;
        try {
            Context context = FoundationContextHolder.getApplication();
            final ApplicationInfo info = context.getApplicationInfo();
            targetSdkVersion = info.targetSdkVersion;
        } catch (Exception e) {

        }
        return targetSdkVersion;
    }
}
