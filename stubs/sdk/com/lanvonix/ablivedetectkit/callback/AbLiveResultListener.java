// Stand-in for the liveness-detection SDK (com.lanvonix.ablivedetectkit), which no registry serves here;
// a detection callback.
package com.lanvonix.ablivedetectkit.callback;

import com.lanvonix.ablivedetectkit.net.AbLiveDetectApiException;

public class AbLiveResultListener {
    public void onSuccess() {}

    public void onError(AbLiveDetectApiException exception) {}

    public void onCancel() {}
}
