package com.syvero.project.config;

/**
 * The app's H5 pages on the "M" host. A url with %s takes one argument (String.format).
 */
public enum EnumH5Functionality {
    ServiceReceiptDetail("/landlord/serviceReceipt/detail?id=%s"),
    PraiseLandlord("/landlord/praise"),
    LandlordCardCoupon("/landlord/cardCoupon?id=%s");

    private final String path;

    EnumH5Functionality(String path) {
        this.path = path;
    }

    public String getUrl() {
        return HostConfig2.getHost("M") + path;
    }
}
