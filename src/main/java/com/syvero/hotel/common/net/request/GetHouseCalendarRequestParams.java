/*
 * Wraps the unit id for a getHouseCalendar request in a Params object created by the constructor;
 * getEnumType returns that request type, or whatever the static FlashChange hook yields when it is
 * non-null.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

public class GetHouseCalendarRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2318872730408349549L;
    public Params parameter;

    public GetHouseCalendarRequestParams() {
        this.parameter = new Params();
    }

    @Override
    public EnumRequestType getEnumType() {
        if (this.$flashChange != null) {
            return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.getHouseCalendar;
        }
    }

    /**
     * As a non-static inner class, Params can only be created through an enclosing instance, which
     * the constructor supplies; unitId is 0 until set.
     */
    public class Params implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8167508500008849394L;

        public int unitId;
    }
}
