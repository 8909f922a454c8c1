/*
 * Holds the invoice-check payload of a booking response and returns it from getContent. When the
 * static $flashChange hook is set, the getter passes the call to that hook's _access$dispatch and
 * returns its result instead of the field.
 */
package com.syvero.hotel.business.receipt.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.GeneralContent;
import com.syvero.hotel.business.receipt.model.InvoiceCheckForBookingDataModel;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

public class InvoiceCheckForBookingDataResponse extends AbsSyveRoResponse<GeneralContent> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3577533506988342594L;
    /**
     * Nothing here assigns it, so getContent returns null unless it is filled from outside this
     * class.
     */
    private InvoiceCheckForBookingDataModel content;

    @Override
    public InvoiceCheckForBookingDataModel getContent() {
        // The volatile field is copied to a local once, so the null check and the dispatch both
        // use the same value.
        FlashChange change = $flashChange;
        if (change != null) {
            return (InvoiceCheckForBookingDataModel) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/receipt/model/InvoiceCheckForBookingDataModel;", this);
        }
        return content;
    }
}
