/*
 * Carries the holder's real name and the account number for an Alipay check.
 */
package com.syvero.merchantcenter.payment.model.request;

import java.io.Serializable;

/** Body of /v1/alipayValidation. */
public class AlipayValidationRequestParam implements Serializable {
    public String realName;
    public String accountNo;
}
