/*
 * Callback for the outcome of a TCP message: onTimeOut gets the bytes, and onReceipt gets the
 * response header and the bytes.
 */
package com.syvero.cock.network.callback;

import com.syvero.cock.model.TcpResponseHeader;

public interface TcpMessageCallBack {
    /**
     * 超时
     */
    void onTimeOut(byte[] bytes);

    /**
     * Receipt
     */
    void onReceipt(TcpResponseHeader tcpResponseHeader, byte[] bytes);


}
