package com.syvero.hotel.business.order.model;

/** The remark shown for a payment by the bank card of the CEB promotion; may be null. */
public class GetCebBankPayRemarkConfigResponseContent {
    public String cebbankpayremark;
}
