/*
 * Turns each received network broadcast into an event-bus message. It checks connectivity itself
 * at receipt time and posts the result as a boolean under "extra_network_change" with message code
 * 32.
 */
package com.syvero.hotel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.EventBusHelper;

import com.syvero.base.util.NetworkUtil2;
import com.syvero.flash.core.runtime.FlashChange;

public class NetWorkStateReceiver extends BroadcastReceiver {

    public static transient volatile FlashChange $flashChange;

    /**
     * Constant field serialVersionUID.
     */
    public static final long serialVersionUID = 4315117946171196863L;

    @Override
    public void onReceive(Context context, Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", this, context,
                    intent);
            return;
        }

        // The incoming intent's contents are not read; connectivity is queried fresh, so
        // subscribers get the state as of delivery, true when connected.
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_network_change", NetworkUtil2.isNetworkConnected(context));
        EventBusHelper.postMessageWithBundle(32, bundle);
    }
}
