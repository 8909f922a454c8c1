/*
 * Request parameters for deleting a saved invoice title. getEnumType reports
 * EnumRequestType.deleteinvoicetitle unless the static $flashChange dispatcher answers instead.
 * The nested RequestP, created in the constructor, holds only the id of the title.
 */
package com.syvero.hotel.business.receipt.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class DeleteInvoiceTitleParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3827482271111245047L;
    public RequestP parameter;

    public DeleteInvoiceTitleParams() {
        parameter = new RequestP();
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if(change != null){
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.deleteinvoicetitle;
    }

    public static class RequestP {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8421373956382001642L;
        /**
         * A String id, the same type as titleId in SaveInvoiceTitleParams, and null until set.
         */
        public String invoiceTitleId;
    }
}
