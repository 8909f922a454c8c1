// Stand-in for the identity-verification SDK (com.lanvonix.abauthenticationkit; the tree holds its screens and requests,
// not this class). Its licence server cannot be reached, so init is refused (no key, no bypass) and every
// check that needs the SDK's service answers an error; the landlord's ID page (in the tree) opens as usual.
// It lives beside the tree's pieces of the SDK because it opens their screens.
package com.lanvonix.abauthenticationkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvonix.abauthenticationkit.callback.AbAuthListener;
import com.lanvonix.abauthenticationkit.callback.AbAuthSDKInitializerListener;
import com.lanvonix.abauthenticationkit.callback.AbLandlordAuthListener;
import com.lanvonix.abauthenticationkit.net.AbAuthApiException;

public final class AbAuthManager {
    public static final int CODE_LICENCE_REFUSED = 1001;
    public static final int CODE_NOT_INITIALIZED = 1002;
    public static final int CODE_SERVICE_UNAVAILABLE = 1003;

    private static String accessToken;

    private AbAuthManager() {}

    public static String getAccessToken() { return accessToken; }

    public static void init(Context context, String appKey, String phone, AbAuthSDKInitializerListener listener) {
        accessToken = null;
        if (listener != null) {
            listener.onErrorInit(new AbAuthApiException(CODE_LICENCE_REFUSED, "licence check refused"));
        }
    }

    public static void openAuthPage(Context context, String title, String realNameHint, String idCardHint,
                                    String orderNo, String guestPhone, AbAuthListener listener) {
        if (accessToken == null) {
            if (listener != null) listener.onError(new AbAuthApiException(CODE_NOT_INITIALIZED, "SDK not initialized"), null, null);
            return;
        }
        AbAuthSDKInitializer.getDefault().setAuthListener(listener);
        Intent intent = new Intent(context, AbAuthenticationActivity.class)
                .putExtra("activity_title", title).putExtra("real_name_hint", realNameHint)
                .putExtra("id_card_hint", idCardHint).putExtra("order_no", orderNo).putExtra("guest_phone", guestPhone);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openAuthPageForLandlord(Context context, String title, String realNameHint, String idCardHint,
                                               AbLandlordAuthListener listener) {
        AbAuthSDKInitializer.getDefault().setLandlordAuthListener(listener);
        Intent intent = new Intent(context, AbAuthenticationActivityForLandlord.class)
                .putExtra("activity_title", title).putExtra("real_name_hint", realNameHint).putExtra("id_card_hint", idCardHint);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void auth(String orderNo, String guestPhone, String idCard, String realName, AbAuthListener listener) {
        if (listener != null) {
            listener.onError(new AbAuthApiException(CODE_SERVICE_UNAVAILABLE, "identity service not available"), null, null);
        }
    }

    public static void authForLandlord(String idCard, String realName, AbLandlordAuthListener listener) {
        if (listener != null) {
            listener.onError(new AbAuthApiException(CODE_SERVICE_UNAVAILABLE, "identity service not available"), idCard, realName);
        }
    }
}
