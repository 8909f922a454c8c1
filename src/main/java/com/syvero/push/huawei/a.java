package com.syvero.push.huawei;

import android.content.Context;

import app.push.registry.PushAction;

/**
 * The Huawei register component that ThirdPartySDKHelper.getPushRegisterClasses loads by name: the push
 * core's AnnotationScanner finds its {@link PushAction} method under the channel's key, and
 * PushCallbackRegistry creates it and calls onInit, which adds the channel's initializer and id listener
 * ({@link HuaweiChannel}).
 */
public class a extends HuaweiChannel {

    @Override
    @PushAction(key = "HwPushChannel")
    public void onInit(Context context) {
        super.onInit(context);
    }
}
