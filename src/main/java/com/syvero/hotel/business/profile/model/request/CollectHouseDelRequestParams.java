/*
 * Request parameters that select the endpoint for removing a favourite through getEnumType, and
 * that carry the house id in parameter.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** Removes a house from the favourites. */
public class CollectHouseDelRequestParams extends AbsSyveRoRequestParams {
    public Params parameter;

    public CollectHouseDelRequestParams() {
        parameter = new Params();
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.deletefavorite;
    }

    /**
     * Params is an inner, non-static class, so it can only be created through an enclosing
     * instance, as the constructor does.
     */
    public class Params {
        public long houseId;
    }
}
