package ctrip.base.ui.imageeditor.styleimpl.permission;

/** Told whether all requested permissions are granted. */
public interface OnRequestPermissionsCallback {

    void onPermissionsResult(boolean granted);
}
