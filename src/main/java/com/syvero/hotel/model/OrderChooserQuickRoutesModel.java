/*
 * Serializable quick route to an order, with whether one exists, its unit, order type, list index,
 * order id and status text. The id is always stored as a string, because both full constructors
 * end in the string form.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class OrderChooserQuickRoutesModel implements Serializable {
    public boolean quickExisted;
    public long unitId;
    public int orderType;
    public int index;
    public String orderId;
    public String orderStatusDesc;

    public OrderChooserQuickRoutesModel() {
    }

    public OrderChooserQuickRoutesModel(boolean quickExisted, int orderType, int index, String orderId, String orderStatusDesc, long unitId) {
        this.quickExisted = quickExisted;
        this.orderType = orderType;
        this.index = index;
        this.orderId = orderId;
        this.orderStatusDesc = orderStatusDesc;
        this.unitId = unitId;
    }

    public OrderChooserQuickRoutesModel(boolean quickExisted, int orderType, int index, long orderId, String orderStatusDesc, long unitId) {
        // String.valueOf turns the numeric id into text, so 123L is stored as "123", and
        // getOrderId turns it back into 123.
        this(quickExisted, orderType, index, String.valueOf(orderId), orderStatusDesc, unitId);
    }

    public boolean isQuickExisted() {
        return quickExisted;
    }

    public long getUnitId() {
        return unitId;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getIndex() {
        return index;
    }

    /** The order id as the trackers take it: a number. */
    public long getOrderId() {
        // Long.parseLong throws NumberFormatException when orderId is null, empty or not a whole
        // number. The no-arg constructor leaves it null.
        return Long.parseLong(orderId);
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }


}
