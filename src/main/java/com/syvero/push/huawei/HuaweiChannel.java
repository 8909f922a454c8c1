/*
 * Registers the Huawei push channel with PushManager2 in onInit, the PushAction for key
 * "HwPushChannel": it adds a HuaweiPushChannel initializer and a HuaweiPushIdUpdater listener. If
 * $flashChange is set, the call goes to its _access$dispatch instead and nothing is registered.
 */
package com.syvero.push.huawei;

import android.content.Context;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushInitCallback;

import app.push.registry.PushAction;
import huawei.HuaweiPushChannel;
import huawei.HuaweiPushIdUpdater;

public class HuaweiChannel implements PushInitCallback {

    public static transient volatile FlashChange $flashChange;

    /**
     * serialVersionUID : 4341683080504774809L
     */
    public static final long serialVersionUID = 4341683080504774809L;

    @PushAction(key = "HwPushChannel")
    @Override
    public void onInit(Context context) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        PushManager2.addInitializer(new HuaweiPushChannel());
        PushManager2.addListener(new HuaweiPushIdUpdater());


    }
}
