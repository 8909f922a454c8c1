/*
 * Carries one int id for the ReadHotelReply request type, set on parameter after the object is
 * built; it is 0 until then.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * 酒店回复已读上报接口
 */

public class IntentionReadHotelReplyRequestParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    public class Params {
        public int id;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.ReadHotelReply;
    }
}
