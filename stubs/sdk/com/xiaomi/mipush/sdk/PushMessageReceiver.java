// Stand-in for the Xiaomi push SDK's receiver base (no Xiaomi push service here): onReceive hands the Intent's
// command (EXTRA_COMMAND) or message (EXTRA_MESSAGE with EXTRA_KIND) to the app's callbacks; MiPushClient sends
// the register result this way, and a test sends messages the same way.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_COMMAND = "mipush_command";
    public static final String EXTRA_MESSAGE = "mipush_message";
    public static final String EXTRA_KIND = "mipush_kind";
    public static final String KIND_PASS_THROUGH = "pass_through";
    public static final String KIND_ARRIVED = "arrived";
    public static final String KIND_CLICKED = "clicked";

    @Override
    public final void onReceive(Context context, Intent intent) {
        Object command = intent.getSerializableExtra(EXTRA_COMMAND);
        if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage c = (MiPushCommandMessage) command;
            if (MiPushClient.COMMAND_REGISTER.equals(c.getCommand())) onReceiveRegisterResult(context, c);
            onCommandResult(context, c);
            return;
        }
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof MiPushMessage) {
            MiPushMessage m = (MiPushMessage) message;
            String kind = intent.getStringExtra(EXTRA_KIND);
            if (KIND_CLICKED.equals(kind)) onNotificationMessageClicked(context, m);
            else if (KIND_ARRIVED.equals(kind)) onNotificationMessageArrived(context, m);
            else onReceivePassThroughMessage(context, m);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {}

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {}

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {}

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {}

    public void onCommandResult(Context context, MiPushCommandMessage message) {}
}
