// Stand-in for the JPush (Jiguang) push SDK. There is no JPush service here: init() registers by
// making a registration id here (readable with getRegistrationID) and, as the SDK does, broadcasts it to
// a new instance of each receiver the app declares for ACTION_REGISTRATION_ID (as on MiPushClient);
// messages reach the app only through a test's own call. The ACTION_/EXTRA_ names are those of the SDK's broadcasts.
package cn.jpush.android.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static String registrationId;

    public static synchronized void init(Context context) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
        final Intent intent = new Intent(ACTION_REGISTRATION_ID).addCategory(context.getPackageName())
                .setPackage(context.getPackageName()).putExtra(EXTRA_REGISTRATION_ID, registrationId);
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

    public static String getRegistrationID(Context context) {
        return registrationId == null ? "" : registrationId;
    }

    public static void reportNotificationOpened(Context context, String msgId) {
    }

    public static void setGeofenceEnable(Context context, boolean enable) {
    }
}
