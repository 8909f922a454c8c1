package com.ctrip.ubt.mobile.metric;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/** Device and app facts the UBT uploads carry. */
public class SystemInfoMetric {

    /**
     * The user-agent of an upload request: "package/version (Android release; maker model)", e.g.
     * "com.example/1.2.0 (Android 14; Google Pixel 8)". Without a context only the system part is given.
     */
    public static String createReqUserAgentString(Context context) {
        String system = "Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL;
        if (context == null) {
            return "(" + system + ")";
        }
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            // package not found: the version stays empty
        }
        return context.getPackageName() + "/" + version + " (" + system + ")";
    }
}
