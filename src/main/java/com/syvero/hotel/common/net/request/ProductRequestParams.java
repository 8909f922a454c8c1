package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * Request params for EnumRequestType.GetProducts: the bookable products of a house for a stay.
 */
public class ProductRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2267941374712458714L;

    @Override
    public EnumRequestType getEnumType() {
        // When $flashChange is set, it supplies the type and its result is cast.
        if (this.$flashChange != null) {
            return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.GetProducts;
        }
    }

    public Params parameter = new Params();

    public static class Params implements java.io.Serializable {
        public long unitId;
        public String checkInDate;
        public String checkOutDate;
        public int peopleCount;
        /** The promoted product a sale visit came for (0: none), with its activity. */
        public long productId;
        public String activityInfo;
    }
}
