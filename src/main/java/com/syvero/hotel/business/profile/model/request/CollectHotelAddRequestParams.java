/*
 * Builds the parameters for the addFavorite request type: getEnumType names the request and
 * parameter holds the values. Params is an inner class, created in the constructor with this
 * object as its enclosing instance.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class CollectHotelAddRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5067669640523534799L;
    public Params parameter;

    public CollectHotelAddRequestParams() {
        // Created here, so a caller can set parameter.hotelId right after construction without a
        // null check.
        parameter = new Params();
    }

    @Override // com.syvero.hotel.common.net.request.AbsSyveRoRequestParams
    public EnumRequestType getEnumType() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.addFavorite;
    }

    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3826865667484333513L;
        public long hotelId;
        /**
         * Defaults to false when the caller leaves it unset.
         */
        public boolean surpriseStatus;

        public Params() {
        }
    }
}
