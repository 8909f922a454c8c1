package com.syvero.push.vivo;

import android.content.Context;

import app.push.registry.PushAction;

/**
 * The vivo register component that ThirdPartySDKHelper.getPushRegisterClasses loads by name: the push
 * core's AnnotationScanner finds its {@link PushAction} method under the channel's key, and
 * PushCallbackRegistry creates it and calls onInit, which adds the channel's initializer and id listener
 * ({@link VivoPushChannel}).
 */
public class a extends VivoPushChannel {

    @Override
    @PushAction(key = "VivoPushChannel")
    public void onInit(Context context) {
        super.onInit(context);
    }
}
