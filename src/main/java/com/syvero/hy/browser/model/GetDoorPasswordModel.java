package com.syvero.hy.browser.model;

import java.io.Serializable;

/** Bridge params of the door password query: the guest's phone and the order. */
public class GetDoorPasswordModel implements Serializable {
    public String phoneNumber;
    public String orderId;
}
