/*
 * Holds private fields that outside code can only read through getters; the nested Builder is the
 * only code that writes them. Builder makes one PaymentParam up front, each setter writes into it
 * and returns the builder for chaining, and build hands out that same object. The request beans
 * (CashierBaseBean, QueryAuthorizeRequestBean) copy these getters into each cashier request body.
 */
package com.syvero.hotel.paylibrary.model;

/**
 * The app's settings for the cashier: channel, pay host, theme colour and the device/user ids
 * sent with each cashier request. Built once at start-up (AppStartManager) and handed to
 * PaymentParamFactory.
 */
public class PaymentParam {
    /**
     * Any field the builder never sets keeps its Java default: 0 for the ints, null for the
     * Strings.
     */
    private int channelType;
    private String appId;
    private String chCode;
    /**
     * An int with no unit; it is 0 unless primaryColorId is called.
     */
    private int primaryColorId;
    private String host;
    private String cid;
    private String gid;
    private String latitude;
    private String longitude;
    private String userId;

    public int getChannelType() {
        return channelType;
    }

    public String getAppId() {
        return appId;
    }

    public String getChCode() {
        return chCode;
    }

    public int getPrimaryColorId() {
        return primaryColorId;
    }

    public String getHost() {
        return host;
    }

    public String getCid() {
        return cid;
    }

    public String getGid() {
        return gid;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getUserId() {
        return userId;
    }

    public static class Builder {
        /**
         * The single object every setter writes into; final, so the builder never swaps it for a
         * new one.
         */
        private final PaymentParam param = new PaymentParam();

        public Builder channelType(int channelType) {
            param.channelType = channelType;
            return this;
        }

        public Builder appId(String appId) {
            param.appId = appId;
            return this;
        }

        public Builder chCode(String chCode) {
            param.chCode = chCode;
            return this;
        }

        public Builder primaryColorId(int primaryColorId) {
            param.primaryColorId = primaryColorId;
            return this;
        }

        public Builder host(String host) {
            param.host = host;
            return this;
        }

        public Builder cid(String cid) {
            param.cid = cid;
            return this;
        }

        public Builder gid(String gid) {
            param.gid = gid;
            return this;
        }

        public Builder latitude(String latitude) {
            param.latitude = latitude;
            return this;
        }

        public Builder longitude(String longitude) {
            param.longitude = longitude;
            return this;
        }

        public Builder userId(String userId) {
            param.userId = userId;
            return this;
        }

        public PaymentParam build() {
            // Returns the same object, not a copy: a setter called after build changes the
            // PaymentParam already returned, and two build calls give one shared instance.
            return param;
        }
    }
}
