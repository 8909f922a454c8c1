/*
 * When onInit runs, hands a vivo initializer to PushManager2.addInitializer and a
 * VivoPushIdUpdater to PushManager2.addListener, in that order.
 */
package com.syvero.push.vivo;

import android.content.Context;

import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushInitCallback;

import app.push.registry.PushAction;
import push.vivo.VivoPushIdUpdater;

public class VivoPushChannel implements PushInitCallback {
    public static final long serialVersionUID = -3891746073223752096L;

    @Override
    @PushAction(key = "VivoPushChannel")
    public void onInit(Context context) {


        // Fully qualified because that class shares this class's simple name.
        PushManager2.addInitializer(new push.vivo.VivoPushChannel());
        PushManager2.addListener(new VivoPushIdUpdater());

    }

}
