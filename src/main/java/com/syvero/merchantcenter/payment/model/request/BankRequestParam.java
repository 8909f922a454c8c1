package com.syvero.merchantcenter.payment.model.request;

import java.io.Serializable;

/** Body of /v1/getpaytypebanks: the keyword of the bank name. */
public class BankRequestParam implements Serializable {
    public String bankName;
}
