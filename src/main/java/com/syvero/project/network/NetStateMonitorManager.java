/*
 * Registers one connectivity receiver and copies the current network type into AppInsntance on
 * each change, where NetworkUtils.getClient reads it as the request client's network.
 */
package com.syvero.project.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.syvero.base.util.NetworkUtil2;
import com.syvero.project.modle.AppInsntance;

/** Watches the connectivity changes and keeps the network type the requests report up to date. */
public class NetStateMonitorManager {
    private static final NetStateMonitorManager INSTANCE = new NetStateMonitorManager();
    /**
     * Set under the synchronized init, so repeated calls register only one receiver.
     */
    private boolean registered;

    public static NetStateMonitorManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (registered) {
            return;
        }
        registered = true;
        // The application context keeps the receiver registered for the app's whole life rather
        // than one screen's.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Reads the type fresh from the receiving context on every broadcast.
                AppInsntance.getInstance().setNet(NetworkUtil2.getNetType(c));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
