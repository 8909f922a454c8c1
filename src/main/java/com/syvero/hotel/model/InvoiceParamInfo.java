/*
 * Plain holder for invoice parameters: a delivery address, an invoice title, a draw type code,
 * project and remark text, and four float amounts. Nothing here checks the amounts or relates them
 * to one another.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;

public class InvoiceParamInfo {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7524515810870205598L;
    public DeliveryAddress delivery;
    public int drawType;
    public float invoiceAmount;
    public InvoiceTitleModel invoiceTitle;
    public String project;
    public String remark;
    public float serviceAmount;
    public float shippingAmount;
    public float totalPayAmount;

    public InvoiceParamInfo() {
    }
}
