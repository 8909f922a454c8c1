/*
 * Builds the Android permission lists needed by a media picker, file reading, file writing, the
 * camera, video recording and audio recording, and checks whether the app holds them. The media
 * list builders branch on CTComponentTargetSDKAdapterUtil: at API 34 on both device and target
 * they add the selected-media permission, at API 33 they use the split image and video
 * permissions, and below that they use legacy storage. Every check goes through
 * checkHasPermission, which asks PermissionChecker using FoundationContextHolder's context.
 */
package ctrip.base.commoncomponent.util;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import ctrip.foundation.FoundationContextHolder;

/**
 * 调用权限相关工具类
 *
 * @Desc 调用权限相关工具类
 */
public class CTComponentPermissionsUtil {


    /**
     * Held as a raw string; on API 34 and above the system grants it when the user allows only
     * selected photos or videos, so the API 34 paths treat it as partial access.
     */
    private static final String READ_MEDIA_VISUAL_USER_SELECTED = "android.permission.READ_MEDIA_VISUAL_USER_SELECTED";

    /**
     * PART_AGREE comes only from the API 34 path of checkMediaPermissionStatus, when the full list
     * is not granted but the selected-media permission is.
     */
    public enum PermissionStatus {    // 权限授权状态

        /**
         * 全部权限都通过
         */
        ALL_AGREE,

        /**
         * 部分权限通过
         */
        PART_AGREE,

        /**
         * 全部权限、部分权限都不通过
         */
        NO_PERMISSION
    }

    public enum PickerType {    // 上传媒体类型

        /**
         * 图片
         */
        IMAGE,

        /**
         * 视频
         */
        VIDEO,

        /**
         * 全部
         */
        ALL
    }


    /**
     * 返回一个判断图片选择器的权限数组，需结合{@link #checkMediaPermissionStatus(String[])}对权限结果进行判断
     *
     * @param pickerType {@link PickerType#IMAGE}：图片
     *                   {@link PickerType#VIDEO}：视频
     *                   {@link PickerType#ALL}：全部
     * @return 返回一个权限数组
     */
    public static @NonNull String[] getOpenMediaPickerImagePermissions(PickerType pickerType) {
        // Example: with device and target SDK both at 34 and IMAGE, the result is
        // READ_MEDIA_IMAGES plus the selected-media permission; a device at 34 with target 33
        // falls through and gets the two split media permissions.
        if (CTComponentTargetSDKAdapterUtil.isSDKAndTargetSdkVersionAbove34()) {
            if (pickerType == PickerType.IMAGE) {
                return new String[]{READ_MEDIA_IMAGES, READ_MEDIA_VISUAL_USER_SELECTED};
            }
            if (pickerType == PickerType.VIDEO) {
                return new String[]{READ_MEDIA_VIDEO, READ_MEDIA_VISUAL_USER_SELECTED};
            }
            // ALL and any other value, null included, reach this line and request both media
            // types.
            return new String[]{READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_VISUAL_USER_SELECTED};
        } else if (CTComponentTargetSDKAdapterUtil.isSDKAndTargetSdkVersionAbove33()) {
            return new String[]{READ_MEDIA_IMAGES, READ_MEDIA_VIDEO};
        } else {
            return new String[]{READ_EXTERNAL_STORAGE};
        }
    }

    /**
     * 校验 安卓14及以上：权限数组内的所有权限或READ_MEDIA_VISUAL_USER_SELECTED都通过均判定为权限通过
     * 其他版本仅判断权限数组是否全部授权通过
     *
     * @param permissions 权限数组
     * @return true：权限通过，false：无权限
     */
    public static boolean checkMediaPermissionsResult(String[] permissions) {
        if (CTComponentTargetSDKAdapterUtil.isSDKAndTargetSdkVersionAbove34()) {
            // A true result here may mean only partial access, because the selected-media grant
            // alone is enough; checkMediaPermissionStatus tells the two cases apart.
            return checkHasPermissions(permissions) || checkHasPermission(READ_MEDIA_VISUAL_USER_SELECTED);
        } else {
            return checkHasPermissions(permissions);
        }
    }

    /**
     * ALL_AGREE is tested before PART_AGREE, so holding the full list always reports full access.
     */
    public static @NonNull PermissionStatus checkMediaPermissionStatus(String[] permissions) {
        if (CTComponentTargetSDKAdapterUtil.isSDKAndTargetSdkVersionAbove34()) {
            if (checkHasPermissions(permissions)) {
                return PermissionStatus.ALL_AGREE;
            } else if (checkHasPermission(READ_MEDIA_VISUAL_USER_SELECTED)) {
                return PermissionStatus.PART_AGREE;
            } else {
                return PermissionStatus.NO_PERMISSION;
            }
        } else {
            return checkHasPermissions(permissions) ? PermissionStatus.ALL_AGREE : PermissionStatus.NO_PERMISSION;
        }
    }

    /**
     * 需要使用： 读取系统相册
     * 可用作他用参考
     */
    public static @NonNull String[] getOpenReadFilePermissions() {
        if (CTComponentTargetSDKAdapterUtil.isSDKAndTargetSdkVersionAbove33()) {
            return new String[]{READ_MEDIA_IMAGES, READ_MEDIA_VIDEO};
        } else {
            return new String[]{READ_EXTERNAL_STORAGE};
        }
    }

    /**
     * 需要使用：将APP内制定的文件放到系统相册
     * 可用作他用参考
     */
    public static @NonNull String[] getOpenWriteFilePermissions() {
        if (CTComponentTargetSDKAdapterUtil.isSDKAndTargetSdkVersionAbove33()) {
            return new String[]{READ_MEDIA_IMAGES, READ_MEDIA_VIDEO};
        } else {
            return new String[]{WRITE_EXTERNAL_STORAGE};
        }
    }

    /**
     * 需要使用： 拍照或录像
     * 可用作他用参考
     */
    public static @NonNull String[] getOpenCameraPermissions() {
        return new String[]{CAMERA};
    }

    /**
     * 需要使用： 录像
     * 可用作他用参考
     */
    public static @NonNull String[] getOpenVideoRecordPermissions() {
        return new String[]{CAMERA, RECORD_AUDIO};
    }

    /**
     * 需要使用： 录音
     * 可用作他用参考
     */
    public static @NonNull String[] getAudioPermissions() {
        return new String[]{RECORD_AUDIO};
    }


    /**
     * Returns false for a null array but true for an empty one, because the loop never runs; it
     * stops at the first permission not granted.
     */
    public static boolean checkHasPermissions(String[] permissions) {
        if (permissions == null) {
            return false;
        }
        boolean hasPermission = true;
        for (String permission : permissions) {
            if (!checkHasPermission(permission)) {
                hasPermission = false;
                break;
            }
        }
        return hasPermission;
    }


    public static boolean checkHasPermission(String permission) {
        Context ctx = FoundationContextHolder.getContext();
        boolean hasPermission = false;
        // A missing application context or a null name counts as not granted.
        if (ctx == null || permission == null) {
            return false;
        }
        // Any result other than PERMISSION_GRANTED, including a denied app op, maps to false.
        if (PermissionChecker.checkSelfPermission(ctx, permission) == PermissionChecker.PERMISSION_GRANTED) {
            hasPermission = true;
        }
        return hasPermission;
    }


    /**
     * 合并权限数组
     *
     * @param arr1 第一个权限数组
     * @param arr2 第二个权限数组
     * @return 合并过后的权限数组
     */
    public static String[] concatPermissionsArray(String[] arr1, String[] arr2) {
        // Copies arr1 and then arr2 after it, keeping duplicates, so two lists that both contain
        // CAMERA yield it twice; both arrays must be non-null.
        String[] result = new String[arr1.length + arr2.length];
        System.arraycopy(arr1, 0, result, 0, arr1.length);
        System.arraycopy(arr2, 0, result, arr1.length, arr2.length);
        return result;
    }

}
