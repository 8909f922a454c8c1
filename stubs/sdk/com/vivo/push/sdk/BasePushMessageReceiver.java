// Stand-in for the older vivo push receiver base (see OpenClientPushMessageReceiver).
package com.vivo.push.sdk;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;

public class BasePushMessageReceiver extends OpenClientPushMessageReceiver {
    public boolean onNotificationMessageArrived(Context context, UPSNotificationMessage message) {
        return false;
    }
}
