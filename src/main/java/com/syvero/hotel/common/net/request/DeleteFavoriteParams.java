/*
 * Also a DeleteFavorite request carrying one unit id. Here the parameter field isn't final, so
 * callers may replace it.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class DeleteFavoriteParams extends AbsSyveRoRequestParams {
    public Parameter parameter;

    public DeleteFavoriteParams() {
        this.parameter = new Parameter();
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.DeleteFavorite;
    }

    public class Parameter {
        public long unitID;

        public Parameter() {
        }
    }
}
