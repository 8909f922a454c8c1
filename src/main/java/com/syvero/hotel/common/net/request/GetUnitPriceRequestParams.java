/*
 * Gathers what is needed to price a unit stay for a GetUnitPrice request: dates, party size,
 * product and package ids, and optional ticket, service and gift bookings. The constructor creates
 * one Parameter per request, which callers fill field by field, and getEnumType reports the
 * request type unless the static FlashChange hook is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.GiftParameter;
import com.syvero.hotel.business.order.model.ServiceParameter;
import com.syvero.hotel.business.order.model.TicketParameter;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

public class GetUnitPriceRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5736584803373007721L;
    public Parameter parameter;

    public GetUnitPriceRequestParams() {
        this.parameter = new Parameter();
    }

    @Override
    public EnumRequestType getEnumType() {
        if (this.$flashChange != null) {
            return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.GetUnitPrice;
        }
    }

    public class Parameter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2114980953172956248L;

        public long unitID;
        /**
         * Dates are plain Strings, so their format is not checked here; both stay null until set.
         */
        public String checkInDate;
        public String checkOutDate;
        public int peopleCount;
        public int enumSpecialOrderNote;
        public boolean applyFullPrepay;
        public String activityInfo;
        /**
         * The three booking lists start null, not empty, so a caller adding items must create each
         * list first.
         */
        public List<TicketParameter> ticketBookingInfos;
        public List<ServiceParameter> serviceBookingInfos;
        public List<GiftParameter> giftBookingInfos;
        public int productID;
        public int productPackageId;
        public int bookingCount;
        public long intentionOrderUnitID;


    }
}
