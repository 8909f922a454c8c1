/*
 * Response for saving an invoice title, with an InvoiceTitleSaveBackModel content. It extends the
 * raw base type, yet getContent returns the model directly, falling back to the static hook's cast
 * result when the hook is set.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.receipt.model.InvoiceTitleSaveBackModel;

public class SaveInvoiceTitleResponse extends AbsSyveRoResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -929631197696113675L;
    public InvoiceTitleSaveBackModel content;

    @Override
    public InvoiceTitleSaveBackModel getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (InvoiceTitleSaveBackModel) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/receipt/model/InvoiceTitleSaveBackModel;", this);
        }
        return content;
    }
}
