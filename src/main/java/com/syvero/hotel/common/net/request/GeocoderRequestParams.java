package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Reverse geocoding of a position (/bingo/app/city/geocoder); coordinates go as decimal text.
 */
public class GeocoderRequestParams extends AbsSyveRoRequestParams {
    public static final long serialVersionUID = 1L;
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.geocoder;
    }

    public class Params {
        public String latitude;
        public String longitude;
    }
}
