// Stand-in for the Jiguang core SDK's permission checks: whether the app holds the permission.
package cn.jiguang.commons.telephony;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils2 {
    public static boolean hasLocationPermission() {
        return granted(Manifest.permission.ACCESS_COARSE_LOCATION) || granted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasReadPhonePermission() {
        return granted(Manifest.permission.READ_PHONE_STATE);
    }

    private static boolean granted(String permission) {
        Context context = ContextHolder.getContext();
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
