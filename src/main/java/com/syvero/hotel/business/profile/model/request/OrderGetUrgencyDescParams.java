/*
 * Request parameters that select the urgency-description endpoint through getEnumType, naming the
 * order by its number together with its stay dates.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** The urgency label of an order for its stay dates (OrderUrgencyResponse). */
public class OrderGetUrgencyDescParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getUrgencyDesc;
    }

    public static class Params {
        public String orderNumber;
        /**
         * Both dates are plain strings, sent in whatever format the caller builds them.
         */
        public String checkInDate;
        public String checkOutDate;
    }
}
