/*
 * Serializable TCP request that pairs a RequestHeader with a raw byte payload and an integer
 * reqid.
 */
package com.syvero.cock.model;

import java.io.Serializable;

public class TcpRequest implements Serializable {

    public RequestHeader requestHeader;

    public byte[] bytes;


    public int reqid;

}
