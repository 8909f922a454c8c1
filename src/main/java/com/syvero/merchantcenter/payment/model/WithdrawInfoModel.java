package com.syvero.merchantcenter.payment.model;

import java.io.Serializable;

/**
 * The content of the withdraw screen's reply (WithdrawApi.getWithdrawInfo): the amount that can be
 * withdrawn and the payout account it goes to; {@code type} is the account's kind (1 Alipay, 2 bank
 * card, as PayTypeApi saves them), which doWithdraw sends back.
 */
public class WithdrawInfoModel implements Serializable {
    public String balance;
    public int type;
    public String accountName;
    public String accountNumber;
    public String bankName;
}
