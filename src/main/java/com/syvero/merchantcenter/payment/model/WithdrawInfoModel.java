package com.syvero.merchantcenter.payment.model;

import java.io.Serializable;

/** The content of the withdraw screen's reply (WithdrawApi.getWithdrawInfo). */
public class WithdrawInfoModel implements Serializable {
}
