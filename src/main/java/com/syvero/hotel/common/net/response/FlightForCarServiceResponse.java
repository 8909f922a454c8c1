/*
 * Response carrying FlightForCarServiceData in a public content field. getContent forwards to the
 * static hook when it is non-null and otherwise returns the field, which may be null.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.FlightForCarServiceData;

public class FlightForCarServiceResponse extends AbsSyveRoResponse<FlightForCarServiceData> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5014556822981518097L;
    public FlightForCarServiceData content;

    @Override
    public FlightForCarServiceData getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (FlightForCarServiceData) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/order/model/FlightForCarServiceData;", this);
        }
        return content;
    }
}
