/*
 * Asks for a GetSimilarUnitIdList result for one unit: the constructor creates the inner Params
 * holding the unit id and people count, and getEnumType reports the request type unless the static
 * FlashChange hook is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

public class GetSimilarUnitIdRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -185524355336492946L;
    public Params parameter;

    public GetSimilarUnitIdRequestParams() {
        this.parameter = new Params();
    }

    @Override
    public EnumRequestType getEnumType() {
        if (this.$flashChange != null) {
            return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.GetSimilarUnitIdList;
        }
    }

    public class Params implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5577173422703175264L;

        public long unitId;
        /**
         * Kept as a String, not a number, so it stays null until set and callers must format the
         * count themselves.
         */
        public String peopleCount;
    }
}
