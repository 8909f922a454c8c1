/*
 * Response for a taste voucher holding GetTasteVoucherContent, and it also declares Serializable
 * itself. getContent returns the content field unless the static hook is set, in which case the
 * hook's result is cast to GetTasteVoucherContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.GetTasteVoucherContent;

import java.io.Serializable;

public class GetTasteVoucherResponse extends AbsSyveRoResponse<GetTasteVoucherContent> implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8321977901258098670L;
    public GetTasteVoucherContent content;

    @Override
    public GetTasteVoucherContent getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (GetTasteVoucherContent) change._access$dispatch("getContent.()Lcom/syvero/hotel/model/GetTasteVoucherContent;", this);
        }
        return content;
    }
}
