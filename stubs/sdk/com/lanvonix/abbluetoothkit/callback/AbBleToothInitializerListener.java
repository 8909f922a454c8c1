// Stand-in for the bluetooth door-lock SDK (com.lanvonix.abbluetoothkit), which no registry serves here;
// a lock callback.
package com.lanvonix.abbluetoothkit.callback;

import com.lanvonix.abbluetoothkit.net.AbBleApiException;

public class AbBleToothInitializerListener {
    public void onSuccessInit() {}

    public void onErrorInit(AbBleApiException exception) {}
}
