package org.lasque.tusdkpulse.core.secret;

/**
 * The SDK's licence state. The licence is checked by the SDK's native library against the app's key;
 * neither is here, so the SDK is never initialised (no key, no bypass).
 */
public final class SdkValid {
    public static final boolean isInit = false;

    private SdkValid() {
    }
}
