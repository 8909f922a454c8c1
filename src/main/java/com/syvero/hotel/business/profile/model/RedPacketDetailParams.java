/*
 * Request parameters whose getEnumType tells the network layer which endpoint to call; the nested
 * Params holds the page that is wanted.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** One page of the user's red-packet use log. */
public class RedPacketDetailParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.queryRedPacketUseLogByCustomerId;
    }

    public static class Params {
        /**
         * Both paging values are sent as set and stay 0 until a caller assigns them.
         */
        public int pageIndex;
        public int pageSize;
    }
}
