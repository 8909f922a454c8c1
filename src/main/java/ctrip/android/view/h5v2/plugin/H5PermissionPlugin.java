/*
 * Lets pages query and request Android runtime permissions by function name. Each name is
 * translated through PermissionUtils.permissionMap, and unknown names are skipped.
 * checkPermissions answers at once with "1" or "0" per name, using location service availability
 * for the special "checkGps" entry. requestPermissions asks CTPermissionHelper for the mapped
 * permissions and maps each result back to the page's function name before replying.
 */
package ctrip.android.view.h5v2.plugin;

import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.basebusiness.permission.PermissionUtils;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class H5PermissionPlugin extends H5Plugin{
    public static String TAG = "Permission_a";

    @JavascriptInterface
    public void checkPermissions(String params) {
        writeLog(params);
        H5URLCommand urlCommand = new H5URLCommand(params);
        JSONObject dict = urlCommand.getArgumentsDict();
        JSONObject resp = new JSONObject();
        try {
            // getJSONArray throws when "functions" is missing or is not an array; the catch below
            // then only prints the error, and the page gets no callback.
            JSONArray jsonArray = dict.getJSONArray("functions");
            if (null != jsonArray && jsonArray.length() > 0) {
                if (null != PermissionUtils.permissionMap && PermissionUtils.permissionMap.size() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each reply key is the function name the page sent, not the Android
                        // permission name.
                        String permission = PermissionUtils.permissionMap.get(jsonArray.getString(i));
                        if (null == permission) {
                            continue;
                        }
                        // "checkGps" is not a runtime permission; it reports whether location
                        // services are available.
                        if (permission.equals("checkGps")) {
                            // 判断GPS可用性
                            resp.put(jsonArray.getString(i), CTLocationUtil.isLocationServiceAvailable() ? "1" : "0");
                        } else {
                            boolean hasPermission = PermissionUtils.hasSelfPermissions(FoundationContextHolder.getCurrentActivity(), permission);
                            resp.put(jsonArray.getString(i), hasPermission ? "1" : "0");
                        }
                    }
                }
            }

            // Sent even when no name matched, in which case resp is empty.
            callBackToH5(urlCommand.getCallbackTagName(), resp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void requestPermissions(String params) {
        writeLog(params);
        final H5URLCommand h5URLCommand = new H5URLCommand(params);
        JSONObject dict = h5URLCommand.getArgumentsDict();

        final JSONObject resp = new JSONObject();
        final Map<String, String> permissionsMapping = new HashMap<>();//权限到功能名的映射
        try {
            JSONArray jsonArray = dict.getJSONArray("functions");
            dict.optString("bizType", "");
            List<String> permissionList = new ArrayList<>();

            if (null != jsonArray && jsonArray.length() > 0) {
                if (null != PermissionUtils.permissionMap && PermissionUtils.permissionMap.size() > 0) {
                    String permission;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        permission = PermissionUtils.permissionMap.get(jsonArray.getString(i));
                        // "checkGps" cannot be requested, so, like unknown names, it is left out
                        // of the request and the reply.
                        if (null == permission || permission.equals("checkGps")) {
                            // 不支持的类型不作为申请列表
                            continue;
                        }
                        permissionList.add(permission);

                        //添加到mapping
                        permissionsMapping.put(permission,jsonArray.getString(i));
                    }
                }
            }
            // The request goes through the activity reported by HybridConfigV2, not the
            // current-activity holder used by checkPermissions.
            if (permissionList.size() > 0) {
                CTPermissionHelper.requestPermissions(HybridConfigV2.getHybridBusinessConfig().getCurrentActivity(), permissionList.toArray(new String[permissionList.size()]), true, new CTPermissionHelper.CTPermissionCallback() {
                    @Override
                    public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                        try {
                            if (null != permissions && permissions.length > 0 && null != results && results.length > 0) {

                                for (int i = 0; i < permissions.length; i++) {
                                    // results is read at the same index as permissions, so the
                                    // helper must return the two arrays in matching order; granted
                                    // gives "1", anything else "0".
                                    resp.put(permissionsMapping.get(permissions[i]), results[i].grantResult == PackageManager.PERMISSION_GRANTED ? "1" : "0");
                                }
                            }
                            callBackToH5(h5URLCommand.getCallbackTagName(), resp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPermissionsError(String err, String[] strings, CTPermissionHelper.PermissionResult[] results) {
                        // On a helper error the page gets a fixed error message and no
                        // per-function results.
                        callBackToH5(h5URLCommand.getCallbackTagName(), "Request Permissions Error", null);
                    }
                });
            } else {
                // Nothing left to request, so the page gets an empty reply without any prompt.
                callBackToH5(h5URLCommand.getCallbackTagName(), resp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
