/*
 * Collects device, client and trade details as strings through setters, then serializes them in
 * toString into one parameter string. toString appends the fields in a fixed order, terminalId
 * first and bankName last, through ParamUtil.appendParam, and then deletes the final character. No
 * field has a getter, so within this class toString is the only way the values are read back.
 */
package com.dallanex.paysdk.meituan;

import com.dallanex.creditcard.android.util.ParamUtil;

public final class PayRequest {
    private String appId;
    private String bankName;
    private String channelId;
    private String clientType;
    private String clientVersion;
    private String imei;
    private String imsi;
    private String mobileType;
    private String payType;
    private String resolution;
    private String systemVersion;
    private String terminalId;
    private String tradeNo;
    private String umpKeyVersion;
    private String upopKeyVersion;

    public final void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public final void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public final void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public final void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public final void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public final void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public final void setUmpKeyVersion(String umpKeyVersion) {
        this.umpKeyVersion = umpKeyVersion;
    }

    public final void setUpopKeyVersion(String upopKeyVersion) {
        this.upopKeyVersion = upopKeyVersion;
    }

    public final void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public final void setPayType(String payType) {
        this.payType = payType;
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        // The order of these calls sets the order of parameters in the output, so reordering them
        // changes the resulting string.
        ParamUtil.appendParam(sb, "terminalId", terminalId);
        ParamUtil.appendParam(sb, "channelId", channelId);
        ParamUtil.appendParam(sb, "payType", payType);
        ParamUtil.appendParam(sb, "imei", imei);
        ParamUtil.appendParam(sb, "imsi", imsi);
        ParamUtil.appendParam(sb, "appId", appId);
        ParamUtil.appendParam(sb, "systemVersion", systemVersion);
        ParamUtil.appendParam(sb, "mobileType", mobileType);
        ParamUtil.appendParam(sb, "clientType", clientType);
        ParamUtil.appendParam(sb, "clientVersion", clientVersion);
        ParamUtil.appendParam(sb, "umpKeyVersion", umpKeyVersion);
        ParamUtil.appendParam(sb, "upopKeyVersion", upopKeyVersion);
        ParamUtil.appendParam(sb, "tradeNo", tradeNo);
        ParamUtil.appendParam(sb, "resolution", resolution);
        // bankName is appended last, so its trailing separator is the character removed by the
        // next step.
        ParamUtil.appendParam(sb, "bankName", bankName);
        // drop the trailing separator
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
}
