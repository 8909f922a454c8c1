// Stand-in for the UnionPay payment SDK (the tree holds one file of it,
// com.unionpay.tsmservice.widget.UPSaftyKeyboardHandler; the rest is here). There is no UnionPay
// payment app or phone wallet here: a payment can't start (PLUGIN_NOT_FOUND; nothing is paid and
// no result comes back) and the wallet query answers with an error.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    public static int startSEPay(Context context, String spId, String sysProvider, String orderInfo, String mode, String seType) {
        return PLUGIN_NOT_FOUND;
    }

    public static int getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        if (callback != null) {
            callback.onError(null, null, "01", "no phone wallet on this device");
        }
        return PLUGIN_NOT_FOUND;
    }
}
