/*
 * Holds a gift card amount, a mobile number, and the amounts still to pay and already paid, all as
 * floats.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public class PayByGiftcardContent {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 1562152472109796921L;
    public float cardAmount;
    public String mobile;
    public float needPayAmount;
    public float paidAmount;
}
