/*
 * Gift card check result holding left, paid, total and still-to-pay amounts, two type codes, a
 * mobile string and description lines.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class CheckGiftcardContent {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3192069052222768020L;
    public float cardLeftAmount;
    public float cardPaidAmount;
    public float cardTotalAmount;
    public List<String> TicketDescriptionDetails;
    public int cardUseType;
    public int cardType;
    public String mobile;
    public float needToPayAmount;
}
