// Stand-in for the UnionPay SDK's phone-wallet (SE pay) query callback.
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {
    void onResult(String sePayName, String seType, int cardNumber, Bundle reserved);

    void onError(String sePayName, String seType, String errorCode, String errorDesc);
}
