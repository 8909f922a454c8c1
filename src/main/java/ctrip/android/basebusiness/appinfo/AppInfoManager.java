/*
 * Collects the package names of installed apps that are not flagged as system apps and sends them,
 * with their count, as one dev trace named "o_installed_app_list". One eagerly built instance
 * serves all callers. logInstalledAppList does nothing when there is no application context, or
 * when the package query throws.
 */
package ctrip.android.basebusiness.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.UBTLogUtil;

/**
 * Reports the user-installed apps (package names, system apps left out) to the UBT log.
 */
public class AppInfoManager {
    private static final AppInfoManager INSTANCE = new AppInfoManager();

    public static AppInfoManager getInstance() {
        return INSTANCE;
    }

    public void logInstalledAppList() {
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return;
        }
        List<String> packages = new ArrayList<>();
        try {
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                // A package whose applicationInfo is null is kept; only a set FLAG_SYSTEM bit
                // drops a package from the list.
                if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    packages.add(info.packageName);
                }
            }
        } catch (RuntimeException e) {
            // If the query fails part way, nothing is logged, rather than a partial list.
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("appList", packages);
        data.put("count", packages.size());
        UBTLogUtil.logDevTrace("o_installed_app_list", data);
    }
}
