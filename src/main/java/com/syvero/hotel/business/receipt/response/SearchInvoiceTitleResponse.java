/*
 * Holds an invoice-title list payload and returns it from getContent. A non-null static
 * $flashChange redirects the getter to that hook's _access$dispatch, whose result is returned in
 * place of the field.
 */
package com.syvero.hotel.business.receipt.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.GeneralContent;
import com.syvero.hotel.business.receipt.model.InvoiceTitleListModel;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

public class SearchInvoiceTitleResponse extends AbsSyveRoResponse<GeneralContent> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4566337322075463215L;
    /**
     * The subclass never assigns this, so getContent returns null until it is populated from
     * outside.
     */
    private InvoiceTitleListModel content;

    @Override
    public InvoiceTitleListModel getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (InvoiceTitleListModel) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/receipt/model/InvoiceTitleListModel;", this);
        }
        return content;
    }
}
