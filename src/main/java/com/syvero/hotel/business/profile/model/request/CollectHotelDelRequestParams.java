/*
 * Builds the parameters for the deletefavorite request type, with getEnumType naming the request
 * and parameter holding only the hotel id.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class CollectHotelDelRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4284719194909688098L;
    public Params parameter;

    public CollectHotelDelRequestParams() {
        // Created here, so parameter.hotelId can be set right away; the field is not final, so a
        // caller can still replace the object.
        parameter = new Params();
    }

    @Override // com.syvero.hotel.common.net.request.AbsSyveRoRequestParams
    public EnumRequestType getEnumType() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.deletefavorite;
    }

    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8111979833900832599L;
        /**
         * Starts at 0 until a caller sets it.
         */
        public long hotelId;

        public Params() {
        }
    }
}
