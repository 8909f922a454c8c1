/*
 * Serializable TCP result that bundles a result code, a TcpResponseHeader and the raw response
 * bytes.
 */
package com.syvero.cock.model;

import java.io.Serializable;

public class TcpResult implements Serializable {

    public int resultcode;

    public TcpResponseHeader tcpResponseHeader;

    // buff
    public byte[] bytes;

}
