/*
 * Asks whether one city has red-packet info: callers set parameter.cityID after construction, and
 * the base constructor fills the session envelope and type.
 */
package com.syvero.hotel.common.net.request;


import com.syvero.hotel.dal.EnumRequestType;

/**
 * Asks whether a city has red-packet info.
 */
public class HaveRedPacketInfoParams extends AbsSyveRoRequestParams {
    public static final long serialVersionUID = 1L;

    public static class RequestP {
        public int cityID;
    }

    public RequestP parameter = new RequestP();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetHaveRedPacketInfo;
    }
}
