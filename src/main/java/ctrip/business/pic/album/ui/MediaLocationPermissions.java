package ctrip.business.pic.album.ui;

import android.Manifest;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import android.content.pm.PackageManager;

import ctrip.android.basebusiness.permission.CTPermissionHelper;

/**
 * From Android 10 the place stored in a picture is only readable with the media-location
 * permission; pickers that return places ask for it before the pictures are read.
 */
public class MediaLocationPermissions {

    /** Asks for the permission when the system has it and it is not granted yet; the callback may be null. */
    public static void checkMediaLocationPermissionsIfNeed(Fragment fragment, CTPermissionHelper.CTPermissionCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || fragment == null || fragment.getContext() == null || !fragment.isAdded()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_MEDIA_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        CTPermissionHelper.requestPermissionsByFragment(fragment, new String[]{Manifest.permission.ACCESS_MEDIA_LOCATION}, callback);
    }
}
