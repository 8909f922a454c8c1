/*
 * Callback interface with one method that takes no arguments; implementers react inside onPubSync.
 */
package com.syvero.cock.network.callback;

public interface OnPubSyncListener {
    void onPubSync();
}
