package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** The city list; parameter.version is the version of the list the app stored last. */
public class GetCityListRequest extends AbsSyveRoRequestParams {
    public final CityListParameter parameter = new CityListParameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getCityList;
    }

    public static class CityListParameter {
        public String version;
    }
}
