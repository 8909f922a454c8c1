// Stand-in for the Weibo SDK (sign-in and share), which no registry serves here: no Weibo client or service is reachable,
// this keeps the sign-in token in the app's shared preferences.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

public final class AccessTokenKeeper {
    private static final String PREFS = "com_weibo_sdk_android";

    private AccessTokenKeeper() {}

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) return;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putString("refresh_token", token.getRefreshToken())
                .putLong("expires_in", token.getExpiresTime())
                .apply();
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        if (context == null) return null;
        SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(p.getString("uid", ""));
        token.setToken(p.getString("access_token", ""));
        token.setRefreshToken(p.getString("refresh_token", ""));
        token.setExpiresTime(p.getLong("expires_in", 0));
        return token;
    }

    public static void clear(Context context) {
        if (context == null) return;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
