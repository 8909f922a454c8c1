// Stand-in for the Weibo SDK (sign-in and share), which no registry serves here: no Weibo client or service is reachable,
// so a share is kept as the last message sent, and its result comes back through doResultIntent as the client's
// Intent (extra _weibo_resp_errcode: 0 success, 1 cancel, anything else fail); with no client a share fails.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public static final String EXTRA_ERRCODE = "_weibo_resp_errcode";

    private final Activity activity;
    private boolean registered;
    private int progressColor;
    private WeiboMultiMessage lastMessage;

    public WbShareHandler(Activity activity) { this.activity = activity; }

    public boolean registerApp() {
        registered = WbSdk.getAuthInfo() != null;
        return registered;
    }

    public void setProgressColor(int color) { progressColor = color; }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!registered) throw new IllegalStateException("registerApp() was not called");
        lastMessage = message;
        if (!WbSdk.isWbInstall(activity) && activity instanceof WbShareCallback) {
            ((WbShareCallback) activity).onWbShareFail();
        }
    }

    public WeiboMultiMessage getLastMessage() { return lastMessage; }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (data == null || callback == null || data.getExtras() == null) return;
        int code = data.getIntExtra(EXTRA_ERRCODE, -1);
        if (code == 0) callback.onWbShareSuccess();
        else if (code == 1) callback.onWbShareCancel();
        else callback.onWbShareFail();
    }
}
