/*
 * Request parameters for listing saved invoice titles page by page, reported as
 * EnumRequestType.searchinvoicetitle while the static dispatcher is unset. RequestP holds the
 * invoice type filter and the page index and size.
 */
package com.syvero.hotel.business.receipt.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class SearchInvoiceTitleParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7962419205761377446L;
    public RequestP parameter;

    public SearchInvoiceTitleParams() {
        parameter = new RequestP();
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if(change != null){
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.searchinvoicetitle;
    }

    public static class RequestP {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7289818173848167632L;
        /**
         * invoiceType defaults to 0, the same value as InvoiceTitleListModel.INVOICE_ALL.
         */
        public int invoiceType;
        /**
         * pageIndex and pageSize are not range-checked in this class and default to 0.
         */
        public int pageIndex;
        public int pageSize;
    }
}
