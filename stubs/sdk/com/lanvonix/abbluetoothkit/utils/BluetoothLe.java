// Stand-in for the bluetooth door-lock SDK (com.lanvonix.abbluetoothkit), which no registry serves here;
// this asks the device's bluetooth adapter whether it exists and is on.
package com.lanvonix.abbluetoothkit.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public final class BluetoothLe {
    private static BluetoothLe instance;
    private final BluetoothAdapter adapter;

    private BluetoothLe(Context context) {
        BluetoothManager m = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = m == null ? null : m.getAdapter();
    }

    public static synchronized BluetoothLe getInstance(Context context) {
        if (instance == null) instance = new BluetoothLe(context);
        return instance;
    }

    /** True when the device has a bluetooth adapter. */
    public boolean connectLocalDevice() { return adapter != null; }

    public boolean isOpened() { return adapter != null && adapter.isEnabled(); }
}
