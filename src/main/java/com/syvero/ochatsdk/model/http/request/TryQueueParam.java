/*
 * Request body that IMService.tryQueue fills from its device, source and user arguments.
 */
package com.syvero.ochatsdk.model.http.request;

/**
 * @className: TryQueueParam
 */
public class TryQueueParam {
    public int device;
    public String deviceNo;
    public String source;
    public int userId;
    public int userType;
}
