package unnamed;

import com.syvero.base.core.EasyPermissions;

/** Asks the system for runtime permissions directly (no rationale); the result comes to the host's onRequestPermissionsResult. */
public class PermissionRequester {

    public static void requestPermissions(Object host, String[] permissions, int requestCode) {
        EasyPermissions.requestPermissionsDirectly(host, requestCode, permissions);
    }
}
