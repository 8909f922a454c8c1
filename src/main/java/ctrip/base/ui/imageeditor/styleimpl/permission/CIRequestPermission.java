/*
 * Requests runtime permissions through the permission helper and turns the outcome into one
 * boolean for the callback. When the helper reports back, its per-permission results are not read.
 * Instead, every requested permission is checked again against the held context, so the callback
 * gets true only when all of them are granted. Helper errors and a null param report false. The
 * image editor's permission set depends on whether both the device and the target SDK are at level
 * 33 or above.
 */
package ctrip.base.ui.imageeditor.styleimpl.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.PermissionChecker;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.foundation.FoundationContextHolder;

public class CIRequestPermission implements IRequestPermission {

    @Override
    public void doRequestPermissions(Activity activity, final RequestPermissionsParam param, final OnRequestPermissionsCallback callback) {
        // A null param reports denial at once, without prompting the user.
        if (param == null) {
            if (callback != null) {
                callback.onPermissionsResult(false);
            }
            return;
        }
        CTPermissionHelper.requestPermissions(activity, param.getRequestPermissions(), new CTPermissionHelper.CTPermissionCallback() {
            @Override
            public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                //鉴权启动---根据鉴权结果进行判断
                if (checkHasPermissions(param.getRequestPermissions())) {
                    if (callback != null) {
                        callback.onPermissionsResult(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onPermissionsResult(false);
                    }
                }
            }

            @Override
            public void onPermissionsError(String error, String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                if (callback != null) {
                    callback.onPermissionsResult(false);
                }
            }
        });
    }

    @Override
    public RequestPermissionsParam getOpenImagesEditorRequestPermissionsParam() {
        // The second constructor argument is null, so only the media or storage read permissions
        // are passed.
        return new RequestPermissionsParam(getOpenFilePermissions(), null);
    }

    /**
     * 判断是否有权限
     * @param permissions 待判断的权限
     * @return 是否有权限,true：有权限；false：没有权限
     */
    private static boolean checkHasPermissions(String[] permissions) {
        // A null array counts as not granted. An empty array skips the loop and returns true.
        if (permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (!checkHasPermission(permission))
                return false;
        }
        return true;
    }

    /**
     * 判断是否有权限
     * @param permission 待判断的权限
     * @return 是否有权限,true：有权限；false：没有权限
     */
    private static boolean checkHasPermission(String permission) {
        // Without a context nothing can be checked, so the permission counts as denied.
        Context context = FoundationContextHolder.getContext();
        if (context == null) return false;
        return PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;

    }


    private static String[] getOpenFilePermissions() {
        // Example: on API 34 with target 33, the image and video media permissions are requested.
        // On API 34 with target 32, or when the target version reads as 0, the older storage read
        // permission is requested instead.
        if (CTargetSDKAdapterUtil.isSDKAndTargetSdkVersionAbove33()) {
            return new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            };
        } else {
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }
    }
}
