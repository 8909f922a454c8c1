package ctrip.android.location;

import android.content.Context;

/**
 * Given to CTLocationManager by a caller that wants locating to wait for a permission check;
 * the handler answers through the listener, and locating starts only on a grant.
 */
public interface ILocationPermissionHandler {

    void handlePermission(Context context, OnLocationPermissionHandleResultListener listener);

    interface OnLocationPermissionHandleResultListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
