/*
 * Holds one guest on an order unit instance: name, phone and an identity document whose kind is an
 * EnumIdentityCardType code stored in enumPMSIdentityCardType.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class PMSGuest implements Serializable {
    public String guestId;
    public String pmsOrderUnitInstanceId;
    public String guestName;
    public String linkPhone;

    public int enumPMSIdentityCardType;
    public String identifyCardNumber;


    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -804795095860624019L;
}
