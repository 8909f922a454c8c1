package com.syvero.hotel.paylibrary.model;

import java.io.Serializable;

/**
 * What every cashier request body carries: the app's channel and the device/user ids from its
 * PaymentParam, with the trade's token.
 */
class CashierBaseBean implements Serializable {
    public int channelType;
    public String appId;
    public String chCode;
    public String cid;
    public String gid;
    public String latitude;
    public String longitude;
    public String userId;
    public String token;

    void initBase(String token, PaymentParam paymentParam) {
        this.token = token;
        if (paymentParam != null) {
            channelType = paymentParam.getChannelType();
            appId = paymentParam.getAppId();
            chCode = paymentParam.getChCode();
            cid = paymentParam.getCid();
            gid = paymentParam.getGid();
            latitude = paymentParam.getLatitude();
            longitude = paymentParam.getLongitude();
            userId = paymentParam.getUserId();
        }
    }
}
