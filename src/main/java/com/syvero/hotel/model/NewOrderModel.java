/*
 * Serializable row of the order list: house picture and name, stay dates and latest times, order
 * id and number, status text and colour, countdown, prepay amount, summaries, comment data,
 * location, and invoice and lock links. Most fields have getters; operationFlag is the only one
 * with a setter. Java serialization skips the transient timer, so after deserialization it starts
 * as null.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class NewOrderModel implements Serializable {
    public boolean needUrgencySense;

    /**
     * The only setter. It replaces the value getOperationFlag returns and leaves
     * detailOperationFlagEnable, a separate field, untouched.
     */
    public void setOperationFlag(int operationFlag) {
        this.operationFlag = operationFlag;
    }

    public String unitPicture;
    public String unitName;
    public String checkInDate;
    public String checkOutDate;
    /**
     * orderId is a long, while orderNumber is text and unitId an int. The two order identifiers
     * are separate fields, and nothing here keeps them in step.
     */
    public long orderId;
    public String orderStatusDesc;
    /**
     * An int with no unit stated here. No method in this class decrements it, so it keeps the
     * value it was given.
     */
    public int countdown;
    public int index;
    public String cancelReasonDesc;
    public String orderStatusDescColor;
    /**
     * A float, so decimal amounts such as 0.1 are held only approximately.
     */
    public float prepayAmount;
    public String checkInLatestTime;
    public String checkOutLatestTime;
    /** The row's running countdown, started by the order list; not part of the reply (transient: not parsed or serialized). */
    public transient app.device.CountDownTimer2 orderCountDownTimer;
    public String summary;
    public String highLightSummary;
    public int operationFlag;
    public String commentButtonText;
    /**
     * Mutable flag with no accessor, set and read directly as a field.
     */
    public boolean isExposured;
    public String orderNumber;
    public int unitId;
    public boolean midNightFlag;
    public boolean detailOperationFlagEnable;
    public String orderDetailUrl;
    public HouseNavigationVo houseNavigation;
    public String address;
    public double latitude;
    public double longitude;
    public String cityName;
    public int enumCoordinate;
    public TextLinkVo invoiceLink;
    public LockVo lock;
    public int orderStatus;
    public boolean tnsOrder;
    public String urgencyDesc;
    public String bargainActivityUrl;
    public String commentAction;
    public int commentId;

    public String getUnitPicture() {
        return unitPicture;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getCancelReasonDesc() {
        return cancelReasonDesc;
    }

    public String getOrderStatusDescColor() {
        return orderStatusDescColor;
    }

    public float getPrepayAmount() {
        return prepayAmount;
    }

    public String getCheckInLatestTime() {
        return checkInLatestTime;
    }

    public String getCheckOutLatestTime() {
        return checkOutLatestTime;
    }

    public String getSummary() {
        return summary;
    }

    public String getHighLightSummary() {
        return highLightSummary;
    }

    public int getOperationFlag() {
        return operationFlag;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getUnitId() {
        return unitId;
    }

    public boolean isDetailOperationFlagEnable() {
        return detailOperationFlagEnable;
    }

    public HouseNavigationVo getHouseNavigation() {
        return houseNavigation;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCityName() {
        return cityName;
    }

    public TextLinkVo getInvoiceLink() {
        return invoiceLink;
    }

    public LockVo getLock() {
        return lock;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public boolean isTnsOrder() {
        return tnsOrder;
    }

}
