package com.syvero.tools;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device-identifier SDK's native part (libmsaoaidsec), which is built for Android
 * devices and can't load on this JVM: under Robolectric {@link OaidHelper#init} loads nothing, so the
 * SDK stays uninitialised and {@link OaidHelper#start} does nothing, as on a device without the SDK.
 */
@Implements(OaidHelper.class)
public class ShadowOaidHelper {
    @Implementation
    protected static void init(Context context) {
    }
}
