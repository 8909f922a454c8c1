/*
 * Carries a hotel id and a house id for an UploadUserFoot request in a static nested Params
 * created by the constructor; getEnumType reports the request type unless the static FlashChange
 * hook is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

public class UserFootParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8480392651560217139L;
    public Params parameter;

    public UserFootParams() {
        this.parameter = new Params();
    }

    @Override
    public EnumRequestType getEnumType() {
        if (this.$flashChange != null) {
            return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.UploadUserFoot;
        }
    }

    public static class Params implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3067414774970251421L;

        /**
         * The hotel id is an int and the house id a long; both default to 0 and neither is
         * required here.
         */
        public int hotelId;
        public long houseId;
    }
}
