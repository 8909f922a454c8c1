/*
 * Holds one invoice history entry's date, amount, status and invoice title as plain public fields,
 * with no behaviour of its own.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.flash.core.runtime.FlashChange;

public class InvoiceHistory {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8626380999516129589L;

    public String date;
    /**
     * The amount is kept as a float, so it can carry small rounding errors.
     */
    public float amount;
    public String status;
    public String invoiceTitle;

}
