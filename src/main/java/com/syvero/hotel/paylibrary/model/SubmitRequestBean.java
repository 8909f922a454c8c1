package com.syvero.hotel.paylibrary.model;

/** Body of a payment submit: the trade, the chosen pay type and the number of instalments. */
public class SubmitRequestBean extends CashierBaseBean {
    public int installments;
    public String payTypeNo;
    public String tradeNo;

    public void init(int installments, String payTypeNo, String tradeNo, String token, PaymentParam paymentParam) {
        initBase(token, paymentParam);
        this.installments = installments;
        this.payTypeNo = payTypeNo;
        this.tradeNo = tradeNo;
    }
}
