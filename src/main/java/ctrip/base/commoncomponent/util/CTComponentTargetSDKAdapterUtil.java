/*
 * Answers the version questions that the permission helpers branch on; the combined checks require
 * both the device's SDK_INT and the app's target SDK to reach the level.
 */
package ctrip.base.commoncomponent.util;

import android.app.Application;
import android.os.Build;

import ctrip.foundation.FoundationContextHolder;

/**
 * @Description 处理SDK、TargetSDK等版本适配相关问题
 */
public class CTComponentTargetSDKAdapterUtil {

    /**
     * 判断SDK版本是否安卓14及以上，和TargetSDK版本是否安卓14及以上
     * @return 均是安卓14返回true不用兼容安卓13的情况，其余情况返回false兼容安卓13的情况
     */
    public static boolean isSDKAndTargetSdkVersionAbove34(){
        // Unlike the API 33 pair, this check has no separate device-only or target-only helper.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && getTargetSdkVersion()>=Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * 判断SDK版本是否安卓13及以上，和TargetSDK版本是否安卓13及以上
     * @return 均是安卓13返回true不用兼容安卓12的情况，其余情况返回false兼容安卓12的情况
     */
    public static boolean isSDKAndTargetSdkVersionAbove33(){
        return isSDKVersionAbove33() && isTargetSdkVersionAbove33();
    }

    /**
     * 判断SDK版本是否安卓13及以上
     * @return true：SDK版本安卓13及以上，false：SDK版本安卓13以下
     */
    public static boolean isSDKVersionAbove33(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * 判断TargetSDK版本是否安卓13及以上
     * @return  true：TargetSDK安卓13及以上，false：TargetSDK安卓13以下
     */
    public static boolean isTargetSdkVersionAbove33(){
        return getTargetSdkVersion()>=Build.VERSION_CODES.TIRAMISU;
    }

    private static int getTargetSdkVersion(){
        int targetSdkVersion = 0;
        // If the holder has no application yet, the exception is swallowed and 0 remains, so every
        // target-SDK check reports false.
        try {
            Application application = FoundationContextHolder.getApplication();
            targetSdkVersion = application.getApplicationInfo().targetSdkVersion;
        } catch (Exception e) {
            // ignore
        }
        return targetSdkVersion;
    }
}
