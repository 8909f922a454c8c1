/*
 * checkPermissionsByFragment either reports granted at once or hands the request to
 * Fragment.requestPermissions. The fragment must pass its own onRequestPermissionsResult
 * arguments, with a listener, to this class's onRequestPermissionsResult, which sorts the answer
 * into granted and denied. Nothing is stored between the two calls; only the request code links
 * them.
 */
package ctrip.android.basebusiness.permission;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests runtime permissions for a fragment: already-held ones are reported granted at once,
 * the rest go to the system and come back through onRequestPermissionsResult.
 */
public class PermissionsDispatcher {

    public static void checkPermissionsByFragment(Fragment fragment, int requestCode, PermissionListener listener, String... permissions) {
        // In these cases the listener is never called.
        if (fragment == null || fragment.getContext() == null || permissions == null || permissions.length == 0) {
            return;
        }
        if (PermissionUtils.hasSelfPermissions(fragment.getContext(), permissions)) {
            if (listener != null) {
                listener.onPermissionsGranted(requestCode, permissions);
            }
            return;
        }
        fragment.requestPermissions(permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        if (listener == null || permissions == null || grantResults == null) {
            return;
        }
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        // The two arrays are paired up to the shorter length: three permissions with two results
        // leave the third unreported.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // A mixed answer reports only the denied ones: CAMERA granted and RECORD_AUDIO denied
        // calls onPermissionsDenied with RECORD_AUDIO alone. Empty arrays call neither method.
        if (denied.isEmpty() && !granted.isEmpty()) {
            listener.onPermissionsGranted(requestCode, granted.toArray(new String[0]));
        } else if (!denied.isEmpty()) {
            listener.onPermissionsDenied(requestCode, denied.toArray(new String[0]));
        }
    }
}
