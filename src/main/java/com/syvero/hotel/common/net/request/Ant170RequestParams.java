package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Asks for the service hotline to show a guest (/AppHotel/GetServiceHotline), given the
 * customer's phone number and the real-time hotline pattern.
 */
public class Ant170RequestParams extends AbsSyveRoRequestParams {
    public static final long serialVersionUID = 1L;
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetServiceHotline;
    }

    public class Params {
        public String customerPhoneNumber;
        public String realTimeServiceHotlinePattern;
    }
}
