/*
 * Sends both permission outcomes as one JSON event through the view's JS holder, and only while
 * the fragment is still attached to an activity.
 */
package ctrip.android.view.h5v2.view.impl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ctrip.android.basebusiness.permission.PermissionListener;
import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.android.view.h5v2.view.H5WebView;

/** Tells the page the result of a permission request made for it (event "permission_result"). */
public class ImplPermissionListener implements PermissionListener {
    private final H5Fragment fragment;
    private final H5WebView webView;

    public ImplPermissionListener(H5Fragment fragment, H5WebView webView) {
        this.fragment = fragment;
        this.webView = webView;
    }

    @Override
    public void onPermissionsGranted(int requestCode, String... permissions) {
        send(requestCode, true, permissions);
    }

    @Override
    public void onPermissionsDenied(int requestCode, String... permissions) {
        send(requestCode, false, permissions);
    }

    /**
     * For code 7 granted with one permission P, this builds
     * {"requestCode":7,"granted":true,"permissions":["P"]}; null permissions give an empty array.
     */
    private void send(int requestCode, boolean granted, String... permissions) {
        // Nothing is sent once the fragment has left its activity, as after the page closed.
        if (webView == null || fragment == null || fragment.getActivity() == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("requestCode", requestCode);
            result.put("granted", granted);
            JSONArray list = new JSONArray();
            if (permissions != null) {
                for (String permission : permissions) {
                    list.put(permission);
                }
            }
            result.put("permissions", list);
        } catch (JSONException ignored) {
        }
        // The event is sent even if building the JSON stopped part way, carrying whatever keys
        // were put by then.
        webView.getLoadJsHolder().eventCallBackToH5("permission_result", null, result);
    }
}
