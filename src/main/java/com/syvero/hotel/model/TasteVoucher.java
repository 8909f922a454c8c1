/*
 * Holds one voucher: float amount and balance, the active and expiry dates as strings, and a
 * source string.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public class TasteVoucher {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -9211878130576153398L;
    public String activeDate;
    public float amount;
    public float balance;
    public String expiredDate;
    public String source;
}
