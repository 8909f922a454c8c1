package ctrip.android.basebusiness.permission;

import android.app.Activity;
import android.content.DialogInterface;

/** How the app asks the user to open the settings after a permission was denied for good. */
public class PermissionConfig {
    private static PermissionConfigInterface permissionConfigInterface;

    public interface PermissionConfigInterface {
        void showPermissionDialog(String title, Activity activity, DialogInterface.OnClickListener cancelClick, DialogInterface.OnClickListener settingClick);
    }

    public static void setPermissionConfigInterface(PermissionConfigInterface configInterface) {
        permissionConfigInterface = configInterface;
    }

    public static PermissionConfigInterface getPermissionConfigInterface() {
        return permissionConfigInterface;
    }
}
