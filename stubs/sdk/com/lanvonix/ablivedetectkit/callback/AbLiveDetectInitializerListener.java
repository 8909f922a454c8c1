// Stand-in for the liveness-detection SDK (com.lanvonix.ablivedetectkit), which no registry serves here;
// a detection callback.
package com.lanvonix.ablivedetectkit.callback;

import com.lanvonix.ablivedetectkit.net.AbLiveDetectApiException;

public class AbLiveDetectInitializerListener {
    public void onSuccessInit() {}

    public void onErrorInit(AbLiveDetectApiException exception) {}
}
