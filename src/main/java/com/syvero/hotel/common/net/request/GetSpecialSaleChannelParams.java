/*
 * Request parameters for special sale channel data. The constructor stores the array of requested
 * module numbers, and getEnumType labels the request GetSpecialSaleChannel unless the $flashChange
 * hook answers.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class GetSpecialSaleChannelParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3324488573560397448L;
    public Params parameter = new Params();

    public GetSpecialSaleChannelParams(int[] modules) {
        // The array itself is stored, not a copy, so later changes by the caller show in the
        // request. A null array is kept as null.
        this.parameter.modules = modules;
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange flashChange = this.$flashChange;
        return flashChange != null ? (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.GetSpecialSaleChannel;
    }

    /**
     * A non-static inner class, tied to its enclosing request.
     */
    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4973444039679610867L;
        public int[] modules;

        public Params() {
        }
    }
}
