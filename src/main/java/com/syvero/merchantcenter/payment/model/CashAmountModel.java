package com.syvero.merchantcenter.payment.model;

import java.io.Serializable;

/** The amount that can be withdrawn now. */
public class CashAmountModel implements Serializable {
    private float value;

    public float getValue() {
        return value;
    }
}
