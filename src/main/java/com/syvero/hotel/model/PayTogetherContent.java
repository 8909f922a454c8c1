/*
 * Carries the identifiers and amount for a combined payment, plus a nested orderInfo and text to
 * show after success.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public class PayTogetherContent {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -1017901133457852599L;
    public String GUID;
    public String afterPayIntroForSuccess;
    public orderInfo orderInfo;
    /**
     * The amount is kept as a string, not as a number.
     */
    public String payAmount;
    public String payNumber;
}
