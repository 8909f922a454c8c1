package com.syvero.push.honor;

import android.content.Context;

import app.push.registry.PushAction;

/**
 * The Honor register component that ThirdPartySDKHelper.getPushRegisterClasses loads by name: the push
 * core's AnnotationScanner finds its {@link PushAction} method under the channel's key, and
 * PushCallbackRegistry creates it and calls onInit, which adds the channel's initializer and id listener
 * ({@link HonorChannel}).
 */
public class a extends HonorChannel {

    @Override
    @PushAction(key = "HonorPushChannel")
    public void onInit(Context context) {
        super.onInit(context);
    }
}
