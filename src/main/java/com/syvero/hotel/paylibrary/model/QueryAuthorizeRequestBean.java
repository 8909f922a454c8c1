package com.syvero.hotel.paylibrary.model;

import java.io.Serializable;

/**
 * Body of the authorize status query (CashierApi.queryAuthorize): the order's serialNo and token,
 * plus the app's identity from the payment parameters.
 */
public class QueryAuthorizeRequestBean implements Serializable {
    public String serialNo;
    public String token;
    public String appId;
    public String chCode;
    public String cid;
    public String gid;
    public String userId;

    public void init(String serialNo, String token, PaymentParam param) {
        this.serialNo = serialNo;
        this.token = token;
        if (param != null) {
            appId = param.getAppId();
            chCode = param.getChCode();
            cid = param.getCid();
            gid = param.getGid();
            userId = param.getUserId();
        }
    }
}
