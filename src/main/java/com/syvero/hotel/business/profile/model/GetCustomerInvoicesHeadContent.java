/*
 * Holds a count and a list of InvoiceTitle entries; count is a separate public field, and nothing
 * here keeps it equal to the list size.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class GetCustomerInvoicesHeadContent {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2152206634017214425L;
    public int count;
    public List<InvoiceTitle> list;

    public GetCustomerInvoicesHeadContent() {
    }
}
