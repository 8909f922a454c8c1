package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;

/** One order of the merchant's order list: its ids and the marks shown on the row. */
public class MOrder implements Serializable {
    public String orderId;
    public String orderNumber;
    /** The id to confirm or refuse the booking with. */
    public int orderConfirmId;
    /** 3 = contract price (a channel's own rate plan). */
    public int productExternalRpType;
    public boolean isApiSellChannelOrder;
    /** Greater than 0 when the sales channel waives the deposit. */
    public int isChannelOrderDepositFree;
    public boolean isDepositDerateByCreditSesame;
    public boolean isFastBooking;
    public boolean isGuarantee;
    public boolean isPrepay;
    public boolean isSharingUnitOrder;
    public boolean isUsedPrepayment;
}
