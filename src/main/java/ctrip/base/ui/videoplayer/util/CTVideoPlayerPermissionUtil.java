/*
 * Requests the permissions the video player needs for writing files and reports, through a
 * one-method callback, whether all of them are now granted. checkHasWriteFilePermission picks the
 * set with getOpenWriteFilePermissions and hands it to the permission helper. When the helper
 * answers, the returned result codes are ignored and each permission is checked again with
 * checkHasPermissions.
 */
package ctrip.base.ui.videoplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.PermissionChecker;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.foundation.FoundationContextHolder;

public class CTVideoPlayerPermissionUtil {

    public static void checkHasWriteFilePermission(Activity activity, OnCheckHasWriteFilePermission onCheckHasWriteFilePermission){
        String[] permission = getOpenWriteFilePermissions();
        CTPermissionHelper.requestPermissions(activity,
                permission,
                new CTPermissionHelper.CTPermissionCallback() {
                    @Override
                    public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] permissionResultCode) {
                        if(onCheckHasWriteFilePermission!=null){
                            // The check covers the same array that was requested, so granting only
                            // one of the two media permissions still yields false.
                            onCheckHasWriteFilePermission.onPermissionCheck(checkHasPermissions(permission));
                        }
                    }

                    @Override
                    public void onPermissionsError(String requestCode, String[] permissions, CTPermissionHelper.PermissionResult[] permissionResultCode) {

                    }
                });

    }

    public interface OnCheckHasWriteFilePermission{
        /**
         *
         * @param havePermission  true：对应的权限都有，false：对应的权限并不是都有
         */
        void onPermissionCheck(boolean havePermission);
    }


    /**
     * 获取需要申请的写入文件所需权限
     * @return
     */
    public static String[] getOpenWriteFilePermissions(){
        // 在有33适配能力且targetSdk适配的情况下使用
        if(CTVideoPlayerTargetSDKAdapterUtil.isSDKAndTargetSdkVersionAbove33()){
            // Used only when the device runs API 33 or later and the app also targets 33 or later;
            // otherwise the single storage permission below is requested.
            return new String[]{"android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_VIDEO"};
        }
        else{
            return new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        }

    }

    /**
     * 权限都有才true，否则false
     * @return
     */
    public static boolean checkHasPermissions(String[] permissions){
        // A null array gives false, but an empty array skips the loop and gives true.
        if (permissions == null){
            return false;
        }
        for (String permission : permissions){
            if (!checkHasPermission(permission)){
                return false;
            }
        }
        return true;
    }

    /**
     * 检查权限
     *
     * @return 已授予为true，context为null的时候为false
     */
    private static boolean checkHasPermission(String strPermission) {
        // Uses the globally held context, not the caller's Activity. A missing context counts as
        // not granted, so checkHasPermissions returns false.
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return false;
        }
        if (PermissionChecker.checkSelfPermission(context, strPermission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
}
