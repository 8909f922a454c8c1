// Stand-in for the Weibo SDK (sign-in and share), which no registry serves here: no Weibo client or service is reachable,
// so install() only keeps the app's AuthInfo and isWbInstall() asks the package manager for the Weibo client.
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;

public final class WbSdk {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static AuthInfo authInfo;

    private WbSdk() {}

    public static void install(Context context, AuthInfo info) { authInfo = info; }

    public static AuthInfo getAuthInfo() { return authInfo; }

    public static boolean isWbInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
