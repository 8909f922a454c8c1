// Stand-in for the Weibo SDK (sign-in and share), which no registry serves here: no Weibo client or service is reachable,
// so sign-in fails at once unless the Weibo client is installed; then the result comes back through
// authorizeCallBack as the client's Intent (access_token, uid, expires_in, refresh_token extras).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    public static final int REQUEST_CODE_SSO_AUTH = 32973;
    private static final String NOT_INSTALLED = "Weibo client not installed";

    private final Activity activity;
    private final AuthInfo authInfo;
    private WbAuthListener wbListener;
    private WeiboAuthListener weiboListener;

    public SsoHandler(Activity activity) {
        this(activity, WbSdk.getAuthInfo());
    }

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WbAuthListener listener) {
        wbListener = listener;
        weiboListener = null;
        // With the client installed, this stub only keeps the listener and starts no activity,
        // unlike the Weibo SDK, which launches the client for a result, so authorizeCallBack then
        // gets a result only from another source.
        if (!WbSdk.isWbInstall(activity)) {
            wbListener = null;
            listener.onFailure(new WbConnectErrorMessage("-1", NOT_INSTALLED));
        }
    }

    public void authorize(WeiboAuthListener listener) {
        weiboListener = listener;
        wbListener = null;
        if (!WbSdk.isWbInstall(activity)) {
            weiboListener = null;
            listener.onWeiboException(new WeiboException(NOT_INSTALLED));
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH) return;
        WbAuthListener wb = wbListener;
        WeiboAuthListener weibo = weiboListener;
        wbListener = null;
        weiboListener = null;
        if (resultCode != Activity.RESULT_OK || data == null) {
            if (wb != null) wb.cancel();
            if (weibo != null) weibo.onCancel();
            return;
        }
        Bundle values = data.getExtras() == null ? new Bundle() : data.getExtras();
        String error = values.getString("error");
        if (error != null) {
            if (wb != null) wb.onFailure(new WbConnectErrorMessage(values.getString("error_code"), error));
            if (weibo != null) weibo.onWeiboException(new WeiboException(error));
            return;
        }
        if (wb != null) wb.onSuccess(Oauth2AccessToken.parseAccessToken(values));
        if (weibo != null) weibo.onComplete(values);
    }
}
