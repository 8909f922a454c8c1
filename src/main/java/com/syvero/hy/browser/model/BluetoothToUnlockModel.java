package com.syvero.hy.browser.model;

import java.io.Serializable;

/** Bridge params of the bluetooth door unlock: the guest's phone, the order and the identity to open it as. */
public class BluetoothToUnlockModel implements Serializable {
    public String phoneNumber;
    public String orderId;
    public String identityId;
    public String identityName;
}
