package com.syvero.hotel.rust.nova;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native IM core (librust_im_core), which is built for Android devices and can't
 * load on this JVM. Robolectric instruments com.syvero.hotel.rust.nova (robolectric.properties), so
 * the native methods of {@link IRISRustManager} answer their defaults and this shadow skips only the
 * library load of its static block; the rest of the class runs as written.
 */
@Implements(IRISRustManager.class)
public class ShadowIRISRustManager {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
