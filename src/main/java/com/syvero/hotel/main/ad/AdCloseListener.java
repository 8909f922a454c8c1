/*
 * Single no-argument callback that AdCloseListenerManager.notifyAdClosed calls on each registered
 * listener.
 */
package com.syvero.hotel.main.ad;

public interface AdCloseListener {
    public void onAdCloseListener();
}
