/*
 * Request for the bindTicketactivity type, carrying an activity code and an activity name in its
 * parameter object. getEnumType returns that fixed type unless the $flashChange hook supplies one.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class BindTicketctivityRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1370362307978410974L;
    public Params parameter = new Params();

    public BindTicketctivityRequestParams() {
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        return change != null ? (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.bindTicketactivity;
    }

    /**
     * Params is an inner class, so each instance needs an enclosing request; the field initializer
     * builds one per request, and both strings stay null until set.
     */
    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3355047563234490260L;
        public String activityCode;
        public String activityName;

        public Params() {
        }
    }
}
