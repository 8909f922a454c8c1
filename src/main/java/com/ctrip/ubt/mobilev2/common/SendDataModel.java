package com.ctrip.ubt.mobilev2.common;

/**
 * One UBT upload by HTTP POST: the request body going out, and the response code, body and
 * client IP (X-Forwarded-For) that HTTPPostSendData records on it.
 */
public class SendDataModel {
    public byte[] requsetData;
    public int httpResponseCode = -1;
    public byte[] responseData;
    public String httpResponseClientIp;
}
