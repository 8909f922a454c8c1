/*
 * Serializable holder of a customer's stored-value figures: prepay card, taste voucher and gift
 * card amounts and counts, point total, account balance and a flags int.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class CustomerCardInfo implements Serializable {
    public float prepayCardAmount;
    public float tasteVoucherAmount;
    public int enumBlackLimitFlags;
    public String cebbankpayremark;
    public int totalPoint;
    public float accountBalance;
    public int giftCardCount;
    public int tasteVoucherCount;
    public float giftCardAmount;

}
