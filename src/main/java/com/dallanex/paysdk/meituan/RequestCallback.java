package com.dallanex.paysdk.meituan;

/**
 * Receives the outcome of the page's requests on the UI thread; actionCode tells which request
 * (4: the payment, 513: the SMS code).
 */
public interface RequestCallback {
    void handleErrorCode(int actionCode);

    void onResponse(int actionCode, Object response);
}
