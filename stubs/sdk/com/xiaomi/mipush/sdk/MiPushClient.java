// Stand-in for the Xiaomi push SDK client (the tree holds one decompiled piece of this SDK,
// MiPushClient$6; the rest is here): registerPush makes a registration id here and broadcasts the "register"
// result to the app's PushMessageReceiver; getRegId reads it.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    private static String regId;

    public static void registerPush(Context context, String appId, String appKey) {
        String id;
        synchronized (MiPushClient.class) {
            if (regId == null) {
                regId = "MI_" + UUID.randomUUID().toString().replace("-", "");
            }
            id = regId;
        }
        MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(id), 0L, null);
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, result));
    }

    public static String getRegId(Context context) {
        return regId;
    }
}
