package com.syvero.merchantcenter.payment.model.request;

import java.io.Serializable;

/** Body of /v1/getpaytypebankbranches: the bank, the city and the keyword. */
public class BankBranchRequestParam implements Serializable {
    public int bankId;
    public int cityId;
    public String bankName;

    public BankBranchRequestParam(int bankId, int cityId) {
        this.bankId = bankId;
        this.cityId = cityId;
    }
}
