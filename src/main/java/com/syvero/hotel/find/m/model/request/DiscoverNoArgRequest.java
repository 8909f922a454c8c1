package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** A discovery request that sends no arguments (an empty parameter object). */
public class DiscoverNoArgRequest extends AbsSyveRoRequestParams {

    public Object parameter = new Object();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.discoverGetUserTag;
    }
}
