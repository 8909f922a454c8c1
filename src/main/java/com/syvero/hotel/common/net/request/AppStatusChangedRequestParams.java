package com.syvero.hotel.common.net.request;

/** Body of the IRIS /api/v1/foreBackGroundApp report: appStatus 1 = in background, 2 = active again. */
public class AppStatusChangedRequestParams {
    public String userId;
    public String novaId;
    public int appStatus;
}
