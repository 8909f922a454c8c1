package com.syvero.merchantcenter.payment.model;

import java.io.Serializable;

/** The reply to an SMS code request: the phone it went to and the token the check sends back. */
public class VerificationCodeModel implements Serializable {
    public String mobile;
    public String captchaToken;
}
