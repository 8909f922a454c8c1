/*
 * Routes push broadcasts by their "DispatcherKey" extra. Registration, received-message and
 * opened-message events each go to a singleton handler, along with the context and the full extras
 * bundle. Before any of that, a FlashChange installed in $flashChange takes over the call, and a
 * push-disabled environment drops the broadcast.
 */
package com.syvero.hotel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.base.util.AppEnvUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tools.Logger;

import push.receiver.PushClickHandler;
import push.receiver.PushReceiveHandler;
import push.receiver.PushRegistrationHandler;

public class DispatcherReceiver extends BroadcastReceiver {

    /**
     * When non-null, onReceive forwards its call and arguments to this object under a method
     * signature string and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * Constant field serialVersionUID.
     */
    public static final long serialVersionUID = -4710454399085631120L;

    public final String tag = DispatcherReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", this, context,
                    intent);
            return;
        }

        if (AppEnvUtils.isPushDisabled()) {
            return;
        }
        Logger.error(tag, "[TJPush] called DispatcherReceiver");
        // Without extras, or without a DispatcherKey string, there is nothing to route, so the
        // broadcast is ignored.
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        if (bundle.getString("DispatcherKey") == null) {
            return;
        }
        if ("DispatcherRegisteValue".equals(bundle.getString("DispatcherKey"))) {
            PushRegistrationHandler.getInstance().handleRegistration(context, bundle);
        } else if ("DispatcherReceiveValue".equals(bundle.getString("DispatcherKey"))) {
            Logger.error(tag, "[TJPush] DispatcherReceiver Receive Message");
            PushReceiveHandler.getInstance().handleReceivedMessage(context, bundle);
        } else if ("DispatcherOpenValue".equals(intent.getStringExtra("DispatcherKey"))) {
            Logger.error(tag, "[TJPush] DispatcherReceiver Open Message");
            PushClickHandler.getInstance().handleOpenedMessage(context, bundle);
        }
    }

}
