/*
 * Request parameters for the invoice check on a booking. The nested RequestP, allocated in the
 * constructor, carries a unit id, an activity info text, a tied-sale flag and a product id.
 */
package com.syvero.hotel.business.receipt.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class InvoiceCheckForBookingParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1259128135876813682L;

    public RequestP parameter;

    public InvoiceCheckForBookingParams() {
        parameter = new RequestP();
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        // Without a dispatcher the request type is always EnumRequestType.getinvoice.
        return EnumRequestType.getinvoice;
    }

    public static class RequestP {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6937153145162603857L;
        /**
         * unitId is a long while productId is an int. Both default to 0, and tiedSale defaults to
         * false when left unset.
         */
        public long unitId;
        public String activityInfo;
        public boolean tiedSale;
    	public int productId;
    }
}
