// Stand-in for the Honor push SDK. There is no Honor push service on this device, so
// checkSupportHonorPush answers false; getPushToken still hands out a token made here.
package com.hihonor.push.sdk;

import android.content.Context;

import java.util.UUID;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private String token;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInit) {
    }

    public boolean checkSupportHonorPush(Context context) {
        return false;
    }

    public synchronized void getPushToken(HonorPushCallback<String> callback) {
        if (token == null) {
            token = "HONOR_" + UUID.randomUUID().toString().replace("-", "");
        }
        if (callback != null) {
            callback.onSuccess(token);
        }
    }
}
