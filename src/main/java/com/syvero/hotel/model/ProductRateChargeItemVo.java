package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.Date;

/**
 * One charge line that pairs a float amount with a java.util.Date; the fields use capitalised
 * names.
 */
public class ProductRateChargeItemVo {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -5829852419345405834L;
    public float Amount;
    public Date Date;
}
