/*
 * Read-only holder for order-creation data passed from the page: channel code, unit id, product id
 * and the check-in and check-out dates as strings. No setters exist, so nothing in the class
 * assigns the fields.
 */
package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

/**
 * 新版本js互调拿到新的datamodel。
 */

public class JsNewCreateOrderModel implements Serializable{

    private String channelCode;
    private long unitID;
    private int productId;
    private String checkInDate;
    private String checkOutDate;

    public String getChannelCode() {
        return channelCode;
    }

    public long getUnitID() {
        return unitID;
    }

    public int getProductId() {
        return productId;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }
}
