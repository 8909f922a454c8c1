/*
 * Serializable pair of a string payload and its traceId; any structure inside data is left to the
 * caller to read.
 */
package com.syvero.hotel.common.net.response;

import java.io.Serializable;

/**
 * 统一转发接口的返回数据
 */
public class TransmissionProxyData implements Serializable {

    public String data;

    /** 唯一请求id */
    public String traceId;

    public static final long serialVersionUID = 3425006423770653981L;
}
