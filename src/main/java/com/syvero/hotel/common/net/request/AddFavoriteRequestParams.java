/*
 * Also an AddFavorite request. Its final Params, created in the constructor, carries a source
 * string along with the unit id.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class AddFavoriteRequestParams extends AbsSyveRoRequestParams {
    public final Params parameter;

    public AddFavoriteRequestParams() {
        this.parameter = new Params();
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.AddFavorite;
    }

    public class Params {
        public long unitID;
        /**
         * Sent with unitID. Its allowed values aren't defined here.
         */
        public String source;

        public Params() {
        }
    }
}
