/*
 * Request for the tying goods form of a stay. Its Parameter carries an activity string, people and
 * booking counts, a unit id, and check-in and check-out date strings. getEnumType returns
 * gettyinggoodsform unless the static $flashChange hook is set, in which case the hook answers.
 */
package com.syvero.hotel.business.order.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class OrderTyingGoodsParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -7261953309422550583L;

    public Parameter parameter = new Parameter();


    public class Parameter {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 475313499412295783L;

        public String activityInfo;
        /**
         * The counts and unitId default to 0 and are not validated. The dates are plain strings,
         * and nothing checks their order.
         */
        public int peopleCount;
        public long unitId;
        public int bookingCount;
        public String checkInDate;
        public String checkOutDate;
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }

        return EnumRequestType.gettyinggoodsform;
    }

}
