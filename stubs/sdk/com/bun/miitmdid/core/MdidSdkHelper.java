// Stand-in for the OAID (MSA) SDK. The device id services it reads are vendor system services
// that this device does not have: the certificate is taken, and InitSdk answers
// INIT_ERROR_DEVICE_NOSUPPORT (1008612) without calling the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitCert(Context context, String certContent) {
        return certContent == null || certContent.isEmpty() ? 0 : 1;
    }

    public static int InitSdk(Context context, boolean isSync, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
