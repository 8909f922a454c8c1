// Stand-in for the vivo push SDK. There is no vivo push service on this device, so isSupport
// answers false; turnOnPush still registers and makes a registration id here.
package com.vivo.push;

import android.content.Context;

import java.util.UUID;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();
    private String regId;

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() {
    }

    public void checkManifest() {
    }

    public boolean isSupport() {
        return false;
    }

    public synchronized void turnOnPush(IPushActionListener listener) {
        if (regId == null) {
            regId = "VIVO_" + UUID.randomUUID().toString().replace("-", "");
        }
        if (listener != null) {
            listener.onStateChanged(0);
        }
    }

    public String getRegId() {
        return regId;
    }
}
