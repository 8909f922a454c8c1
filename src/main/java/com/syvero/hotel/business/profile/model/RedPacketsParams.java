/*
 * Request parameters that select the red-packet list endpoint through getEnumType; parameter holds
 * the city id, which is 0 until set.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** The user's red packets for a city. */
public class RedPacketsParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getredpacketlist;
    }

    public static class Params {
        public int cityId;
    }
}
