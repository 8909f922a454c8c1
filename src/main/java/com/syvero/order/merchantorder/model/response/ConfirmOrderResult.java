package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;

/**
 * The reply to confirming or refusing an order: which order, and the message shown to the merchant.
 */
public class ConfirmOrderResult implements Serializable {
    public String orderNumber;
    public String confirmMessage;
}
