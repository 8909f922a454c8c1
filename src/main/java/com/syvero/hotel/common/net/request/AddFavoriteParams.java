/*
 * Request parameters for an AddFavorite call. The constructor creates the nested Parameter, so
 * callers can set unitID directly.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class AddFavoriteParams extends AbsSyveRoRequestParams {
    public Parameter parameter;

    public AddFavoriteParams() {
        this.parameter = new Parameter();
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.AddFavorite;
    }

    /**
     * An inner, non-static class, so each instance belongs to an enclosing params object.
     */
    public class Parameter {
        public long unitID;

        public Parameter() {
        }
    }
}
