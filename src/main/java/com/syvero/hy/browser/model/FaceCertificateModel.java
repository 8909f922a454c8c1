package com.syvero.hy.browser.model;

import java.io.Serializable;

/** Bridge params of the face certification: the guest's phone, the order and the identity to certify. */
public class FaceCertificateModel implements Serializable {
    public String phoneNumber;
    public String orderId;
    public String identityId;
}
