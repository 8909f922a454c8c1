/*
 * Wraps one unit id for a getproductdeposit request in a Params object made by the constructor;
 * getEnumType reports that request type unless the static FlashChange hook is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

public class ProductDepositRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4550401169521928404L;
    public Params parameter;

    public ProductDepositRequestParams() {
        this.parameter = new Params();
    }

    @Override
    public EnumRequestType getEnumType() {
        if (this.$flashChange != null) {
            return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.getproductdeposit;
        }
    }

    public class Params implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2333821590622497058L;

        /**
         * A long, wider than the int unit id GetHouseCalendarRequestParams uses; 0 until set.
         */
        public long unitId;
    }
}
