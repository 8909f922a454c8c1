package ctrip.android.view.h5v2.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import ctrip.android.view.h5.view.H5SourceEnum;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.config.H5MobileConfig;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.NetworkStateUtil;

/** Helpers of the hybrid pages: which pages are the app's own, app/network facts for the page. */
public class H5Util {

    /** The app's version name, or "" when it can't be read. */
    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** A page of the app itself: a local (packaged) file, or a host on the friendly list. */
    private static boolean isOwnURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("file://") || lower.startsWith("/") || H5MobileConfig.isFriendlyHost(url);
    }

    /**
     * Whether a page may use the protected bridge APIs without a per-API grant: it was opened by
     * the app and both its loaded and its current URL are the app's own pages.
     */
    public static boolean isLegalURL(String loadUrl, String locationUrl, H5SourceEnum source) {
        if (source != H5SourceEnum.Native) {
            return false;
        }
        if (TextUtils.isEmpty(loadUrl) && TextUtils.isEmpty(locationUrl)) {
            return false;
        }
        return isOwnURL(loadUrl) && isOwnURL(locationUrl);
    }

    /** Whether the page gets the app's user agent (the app's own pages); others keep the WebView default. */
    public static boolean isEnableCtripUA(String url) {
        return !TextUtils.isEmpty(url) && isOwnURL(url);
    }

    /** The network state handed to the page on a connectivity change. */
    public static JSONObject getNetworkInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
            info.put("hasNetwork", NetworkStateUtil.checkNetworkState());
        } catch (JSONException ignored) {
        }
        return info;
    }

    /** Whether activity is the one in the foreground. */
    public static boolean isTopActivity(Activity activity) {
        return activity != null && activity == FoundationContextHolder.getCurrentActivity();
    }

    /** Leaving a hybrid page that was opened without the home screen (from a link): opens home. */
    public static void wakeupHomeIfNeed(Context context) {
        if (context == null || HybridConfigV2.getHybridBusinessConfig() == null || HybridConfigV2.getHybridUrlConfig() == null) {
            return;
        }
        if (!HybridConfigV2.getHybridBusinessConfig().isHomeCreated()) {
            HybridConfigV2.getHybridUrlConfig().jumpByUrl("ctrip://wireless/");
        }
    }

    /** The whole text of file (UTF-8), or null when it can't be read. */
    public static String file2String(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
