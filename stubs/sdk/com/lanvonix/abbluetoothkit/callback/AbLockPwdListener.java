// Stand-in for the bluetooth door-lock SDK (com.lanvonix.abbluetoothkit), which no registry serves here;
// a lock callback.
package com.lanvonix.abbluetoothkit.callback;

import com.lanvonix.abbluetoothkit.net.AbBleApiException;
import java.util.Map;

public class AbLockPwdListener {
    public void onSuccess(Map<String, String> map) {}

    public void onError(AbBleApiException exception) {}
}
