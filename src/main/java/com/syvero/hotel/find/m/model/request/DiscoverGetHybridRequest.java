package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** The ordered houses and places of a city an article can be tagged with. */
public class DiscoverGetHybridRequest extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    public static class Params {
        public int cityId;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.discoverGetHybrid;
    }
}
