package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;

/** The landlord's free house insurance of an order. */
public class OrderHouseInsurance implements Serializable {
    public String orderNumber;
    /** 1 = to be filled in, 3 = submitted; the order's insure button shows only for these two. */
    public int insureStatus;
}
