package com.syvero.hotel.model;

import java.io.Serializable;

public class OrderChooserQuickRoutesModel implements Serializable {
    public boolean quickExisted;
    public long unitId;
    public int orderType;
    public int index;
    public String orderId;
    public String orderStatusDesc;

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

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }


}
