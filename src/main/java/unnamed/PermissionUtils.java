package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.syvero.base.core.EasyPermissions;

import java.util.List;

/** Runtime permission checks and requests of the guest screens, done through EasyPermissions. */
public class PermissionUtils {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for one permission. */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }

    /** Asks for the permissions, showing the rationale first when the system advises it. */
    public static void requestPermissions(Object host, String rationale, int requestCode, String... permissions) {
        EasyPermissions.requestPermissions(host, rationale, requestCode, permissions);
    }

    /** True when one of the denied permissions was denied for good ("don't ask again"). */
    public static boolean isPermanentlyDenied(Object host, List<String> deniedPermissions) {
        return EasyPermissions.somePermissionPermanentlyDenied(host, deniedPermissions);
    }
}
