/*
 * Callback interface that receives a RequestHttpMessage together with an integer type code.
 */
package com.syvero.cock.network;

import com.syvero.cock.model.RequestHttpMessage;

public interface MessageListener {
    void onRequest(int type, RequestHttpMessage requestHttpMessage);
}
