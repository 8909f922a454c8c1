package ctrip.android.view.h5v2;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager.CtripMobileConfigModel;

/**
 * Which pages outside the app's own may call a protected bridge API. The grants come from the
 * "H5APIPermission" mobile config: {"disable": bool, "permissions": {"host": ["tag-name", ...]}}.
 * Without a config no grant exists (and checking stays on).
 */
public class H5APIPermissionManager {
    private static final H5APIPermissionManager INSTANCE = new H5APIPermissionManager();

    public static H5APIPermissionManager getInstance() {
        return INSTANCE;
    }

    private JSONObject config() {
        CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("H5APIPermission");
        return model == null ? null : model.configJSON();
    }

    /** Whether checking is switched off by config. */
    public boolean apiPermissionIsDisable() {
        JSONObject json = config();
        return json != null && json.optBoolean("disable", false);
    }

    /** Whether the page at url was granted the API permissionKey ("tag-name"). */
    public boolean callH5APIHasPermission(String url, String permissionKey) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(permissionKey)) {
            return false;
        }
        JSONObject json = config();
        JSONObject permissions = json == null ? null : json.optJSONObject("permissions");
        if (permissions == null) {
            return false;
        }
        String host;
        try {
            host = Uri.parse(url).getHost();
        } catch (Exception e) {
            return false;
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        JSONArray granted = permissions.optJSONArray(host.toLowerCase());
        if (granted == null) {
            return false;
        }
        for (int i = 0; i < granted.length(); i++) {
            if (permissionKey.equals(granted.optString(i))) {
                return true;
            }
        }
        return false;
    }
}
