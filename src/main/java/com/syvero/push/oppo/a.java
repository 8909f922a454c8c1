package com.syvero.push.oppo;

import android.content.Context;

import app.push.registry.PushAction;

/**
 * The OPPO register component that ThirdPartySDKHelper.getPushRegisterClasses loads by name: the push
 * core's AnnotationScanner finds its {@link PushAction} method under the channel's key, and
 * PushCallbackRegistry creates it and calls onInit, which adds the channel's initializer and id listener
 * ({@link OppoPushChannel}).
 */
public class a extends OppoPushChannel {

    @Override
    @PushAction(key = "OppoPushChannel")
    public void onInit(Context context) {
        super.onInit(context);
    }
}
