// Stand-in for the Xiaomi push SDK client (the tree holds one decompiled piece of this SDK,
// MiPushClient$6; the rest is here): registerPush makes a registration id here, getRegId reads it.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

public class MiPushClient {
    private static String regId;

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        if (regId == null) {
            regId = "MI_" + UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static String getRegId(Context context) {
        return regId;
    }
}
