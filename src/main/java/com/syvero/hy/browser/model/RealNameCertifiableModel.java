package com.syvero.hy.browser.model;

import java.io.Serializable;

/** Bridge params of the real-name certification: the guest's phone and the order. */
public class RealNameCertifiableModel implements Serializable {
    public String phoneNumber;
    public String orderId;
}
