package com.syvero.push.jpush;

import android.content.Context;

import app.push.registry.PushAction;

/**
 * The JPush register component that ThirdPartySDKHelper.getPushRegisterClasses loads by name: the push
 * core's AnnotationScanner finds its {@link PushAction} method under the channel's key, and
 * PushCallbackRegistry creates it and calls onInit, which adds the channel's initializer and id listener
 * ({@link JPushChannel}).
 */
public class a extends JPushChannel {

    @Override
    @PushAction(key = "JPushChannel")
    public void onInit(Context context) {
        super.onInit(context);
    }
}
