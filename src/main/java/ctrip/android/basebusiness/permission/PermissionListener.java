package ctrip.android.basebusiness.permission;

/** Outcome of a runtime permission request made through PermissionsDispatcher. */
public interface PermissionListener {
    void onPermissionsGranted(int requestCode, String... permissions);

    void onPermissionsDenied(int requestCode, String... permissions);
}
