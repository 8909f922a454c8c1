package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** Adds a house to the favourites. */
public class CollectHouseAddRequestParams extends AbsSyveRoRequestParams {
    public Params parameter;

    public CollectHouseAddRequestParams() {
        parameter = new Params();
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.addFavorite;
    }

    public class Params {
        public long houseId;
        /** The price shown when the house was saved. */
        public float finalPrice;
    }
}
