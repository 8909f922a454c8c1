/*
 * Receives broadcasts whose "message_what" extra selects an action. Code 17 passes a MsgPush
 * payload to PushManager.handlePush, code 18 calls PushManager.refresh, and any other code,
 * including the default 0 when the extra is absent, is only logged.
 */
package com.syvero.ochatsdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvero.novasdk.model.rec.MsgPush;

import unnamed.LogUtil;
import unnamed.PushManager;
import com.syvero.base.util.JsonUtils2;

public class NotifactionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int what = intent.getIntExtra("message_what", 0);
        LogUtil.debug("IMHandler", "########################receive ochat notice############### what=" + what);
        if (what == 17) {
            Object payload = intent.getSerializableExtra("message_obj");
            LogUtil.debug("IMHandler", "msg=" + JsonUtils2.toJson(payload));
            // A null payload or one of any other type is logged and then dropped.
            if (payload != null && payload instanceof MsgPush) {
                PushManager.handlePush((MsgPush) payload);
            }
        } else if (what == 18) {
            PushManager.refresh();
        }
    }
}
