/*
 * Holds an account balance together with the amount still to pay and the amount already paid, all
 * as floats.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public class PayByCashAccountContent {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 1649792555145546010L;
    public float accountBalance;
    public float needPayAmount;
    public float paidAmount;
}
