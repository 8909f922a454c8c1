// Stand-in for the Xiaomi push SDK client (the tree holds one decompiled piece of this SDK,
// MiPushClient$6; the rest is here): registerPush makes a registration id here and hands the "register" result to
// a new instance of each receiver the app declares for it, as the SDK's broadcast reaches a new receiver on a
// device (a receiver made earlier would hold the callbacks of before the push set-up); getRegId reads it.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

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
        final Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, result);
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        for (ResolveInfo declared : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                final BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(declared.activityInfo.name).newInstance();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.onReceive(app, intent);
                    }
                });
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getRegId(Context context) {
        return regId;
    }
}
