package com.syvero.hotel.paylibrary.model;

/** Body of the cashier query: which trade to show the pay types of. */
public class CashierRequestBean extends CashierBaseBean {
    public String tradeNo;

    public void init(PaymentParam paymentParam, String tradeNo, String token) {
        initBase(token, paymentParam);
        this.tradeNo = tradeNo;
    }
}
