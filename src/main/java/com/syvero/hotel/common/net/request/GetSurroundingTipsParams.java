/*
 * Carries a type code and hotel id for a GetSurroundingTips request in a Parameter built by the
 * constructor; getEnumType reports the request type unless the static FlashChange hook is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class GetSurroundingTipsParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1732740357572693518L;
    public Parameter parameter;

    public GetSurroundingTipsParams() {
        this.parameter = new Parameter();
    }

    @Override
    public EnumRequestType getEnumType() {
        if (this.$flashChange != null) {
            return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.GetSurroundingTips;
        }
    }

    public class Parameter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8700946896808353528L;

        /**
         * A plain int with no range check here; both fields default to 0.
         */
        public int type;
        public int hotelId;
    }
}
