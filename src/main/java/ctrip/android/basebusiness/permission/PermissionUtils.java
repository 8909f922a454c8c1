package ctrip.android.basebusiness.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Checks of runtime permissions and of the notification switch.
 */
public class PermissionUtils {

    /**
     * The functions a web page may ask about (checkPermissions / requestPermissions) and the
     * system permission each needs; "checkGps" stands for the location service switch, which is
     * not a permission.
     */
    public static final Map<String, String> permissionMap;

    static {
        Map<String, String> map = new HashMap<>();
        map.put("camera", Manifest.permission.CAMERA);
        map.put("location", Manifest.permission.ACCESS_FINE_LOCATION);
        map.put("gps", "checkGps");
        map.put("microphone", Manifest.permission.RECORD_AUDIO);
        map.put("contacts", Manifest.permission.READ_CONTACTS);
        map.put("phone", Manifest.permission.READ_PHONE_STATE);
        map.put("call", Manifest.permission.CALL_PHONE);
        map.put("calendar", Manifest.permission.WRITE_CALENDAR);
        map.put("storage", Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionMap = Collections.unmodifiableMap(map);
    }

    /** True when every one of the permissions is granted; false for a null context. */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean areNotificationsEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
