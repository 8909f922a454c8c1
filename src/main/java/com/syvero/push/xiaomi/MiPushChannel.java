package com.syvero.push.xiaomi;

import android.content.Context;

import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushInitCallback;

import app.push.registry.PushAction;
import push.xiaomi.MiPushIdUpdater;

/**
 * Registers the initializer first and then the ID listener with PushManager2 when the core calls
 * onInit for this key.
 */
public class MiPushChannel implements PushInitCallback {
    public static final long serialVersionUID = -1584456894617018404L;

    @Override
    @PushAction(key = "MiPushChannel")
    public void onInit(Context context) {
        PushManager2.addInitializer(new push.xiaomi.MiPushChannel());
        PushManager2.addListener(new MiPushIdUpdater());
    }

}
