/*
 * Request parameters that select the user-info update endpoint; Params carries a numeric type, the
 * new value as text and a url, all sent exactly as set.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** Updates one field of the user's profile. */
public class UpdateUserInfoReq extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.UpdateUserInfoNew;
    }

    public static class Params {
        public String url;
        public int type;
        public String value;
    }
}
