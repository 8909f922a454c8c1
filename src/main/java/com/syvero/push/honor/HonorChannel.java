/*
 * Registers the Honor push channel with PushManager2 in onInit, the PushAction for key
 * "HonorPushChannel": it adds a HonorPushChannel initializer and a HonorPushIdUpdater listener. If
 * $flashChange is set, the call is forwarded to its _access$dispatch and nothing is registered.
 */
package com.syvero.push.honor;

import android.content.Context;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushInitCallback;

import app.push.registry.PushAction;
import honor.HonorPushChannel;
import honor.HonorPushIdUpdater;

public class HonorChannel implements PushInitCallback {

    public static transient volatile FlashChange $flashChange;

    /**
     * serialVersionUID : 8394116171980278313L
     */
    public static final long serialVersionUID = 8394116171980278313L;

    @PushAction(key = "HonorPushChannel")
    @Override
    public void onInit(Context context) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        PushManager2.addInitializer(new HonorPushChannel());
        PushManager2.addListener(new HonorPushIdUpdater());
    }
}
