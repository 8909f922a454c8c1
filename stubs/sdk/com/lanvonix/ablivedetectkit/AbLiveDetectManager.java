// Stand-in for the liveness-detection SDK (com.lanvonix.ablivedetectkit), which no registry serves here;
// there is no camera model or liveness service here and the licence server cannot be reached: init is refused
// (no key, no bypass) and each detection answers an error.
package com.lanvonix.ablivedetectkit;

import android.content.Context;

import com.lanvonix.ablivedetectkit.callback.AbLiveDetectInitializerListener;
import com.lanvonix.ablivedetectkit.callback.AbLiveResultLandlordListener;
import com.lanvonix.ablivedetectkit.callback.AbLiveResultListener;
import com.lanvonix.ablivedetectkit.net.AbLiveDetectApiException;

public final class AbLiveDetectManager {
    public static final int CODE_LICENCE_REFUSED = 1001;
    public static final int CODE_NOT_AVAILABLE = 1003;

    private AbLiveDetectManager() {}

    public static void init(Context context, String appKey, String phone, AbLiveDetectInitializerListener listener) {
        if (listener != null) listener.onErrorInit(new AbLiveDetectApiException(CODE_LICENCE_REFUSED, "licence check refused"));
    }

    public static void openDetectPage(Context context, String title, double lat, double lng, String identityId,
                                      String orderId, AbLiveResultListener listener) {
        if (listener != null) listener.onError(new AbLiveDetectApiException(CODE_NOT_AVAILABLE, "liveness detection not available"));
    }

    public static void openLandlordDetectPage(Context context, String realName, String identityCardNum, String bizId,
                                              AbLiveResultLandlordListener listener) {
        if (listener != null) listener.onError(new AbLiveDetectApiException(CODE_NOT_AVAILABLE, "liveness detection not available"));
    }
}
