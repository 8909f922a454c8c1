// Stand-in for the bluetooth door-lock SDK (com.lanvonix.abbluetoothkit), which no registry serves here;
// its licence server cannot be reached, so init is refused (no key, no bypass) and lock calls answer an error.
package com.lanvonix.abbluetoothkit;

import android.app.Activity;

import com.lanvonix.abbluetoothkit.callback.AbBleOpenLockListener;
import com.lanvonix.abbluetoothkit.callback.AbBleToothInitializerListener;
import com.lanvonix.abbluetoothkit.callback.AbLockPwdListener;
import com.lanvonix.abbluetoothkit.net.AbBleApiException;

public final class AbBleToothKitManager {
    public static final int CODE_LICENCE_REFUSED = 1001;
    public static final int CODE_NOT_INITIALIZED = 1002;

    private AbBleToothKitManager() {}

    public static void init(Activity activity, String appKey, String phone, AbBleToothInitializerListener listener) {
        if (listener != null) listener.onErrorInit(new AbBleApiException(CODE_LICENCE_REFUSED, "licence check refused"));
    }

    public static void openLockByBleTooth(String orderId, String identityId, String identityName, AbBleOpenLockListener listener) {
        if (listener != null) listener.onError(new AbBleApiException(CODE_NOT_INITIALIZED, "SDK not initialized"));
    }

    public static void getLockPwd(String orderId, AbLockPwdListener listener) {
        if (listener != null) listener.onError(new AbBleApiException(CODE_NOT_INITIALIZED, "SDK not initialized"));
    }
}
