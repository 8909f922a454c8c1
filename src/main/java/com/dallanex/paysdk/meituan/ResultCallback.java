/*
 * Callback interface with the single method onResult, which receives a FlagMessage.
 */
package com.dallanex.paysdk.meituan;

public interface ResultCallback {
    void onResult(FlagMessage flagMessage);
}
