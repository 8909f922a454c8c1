/*
 * Reply type for saving a customer invoice header, whose content is a single InvoiceTitle.
 * getContent returns the public content field, or the cast dispatched result when $flashChange is
 * set.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.model.InvoiceTitle;

public class SaveCustomerInvoicesHeadResponse extends AbsSyveRoResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8297931923492269339L;
    public InvoiceTitle content;

    public SaveCustomerInvoicesHeadResponse() {
    }

    @Override
    public InvoiceTitle getContent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (InvoiceTitle) flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/business/profile/model/InvoiceTitle;", this);
        }
        return this.content;
    }
}
