package com.syvero.push.xiaomi;

import android.content.Context;

import app.push.registry.PushAction;

/**
 * The Xiaomi register component that ThirdPartySDKHelper.getPushRegisterClasses loads by name: the push
 * core's AnnotationScanner finds its {@link PushAction} method under the channel's key, and
 * PushCallbackRegistry creates it and calls onInit, which adds the channel's initializer and id listener
 * ({@link MiPushChannel}).
 */
public class a extends MiPushChannel {

    @Override
    @PushAction(key = "MiPushChannel")
    public void onInit(Context context) {
        super.onInit(context);
    }
}
