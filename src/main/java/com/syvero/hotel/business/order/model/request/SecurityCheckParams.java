package com.syvero.hotel.business.order.model.request;

/**
 * The security check of a create-order request: the product's cache key, the verification code
 * the guest entered (empty until asked for) and the mobile it was sent to.
 */
public class SecurityCheckParams {
    private String cacheKey;
    private String code;
    private String currentMobile;

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCurrentMobile() {
        return currentMobile;
    }

    public void setCurrentMobile(String currentMobile) {
        this.currentMobile = currentMobile;
    }
}
