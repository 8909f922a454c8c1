/*
 * Parameters for a DeleteFavorite request. A final Params object, created in the constructor,
 * holds the id of the unit to remove.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class DelFavoriteRequestParams extends AbsSyveRoRequestParams {
    public final Params parameter;

    public DelFavoriteRequestParams() {
        this.parameter = new Params();
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.DeleteFavorite;
    }

    public class Params {
        public long unitID;

        public Params() {
        }
    }
}
