package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** Asks whether a booking mobile is limited (black list) and whether its code goes out by voice. */
public class CheckBlackListRequestParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.CheckBlackList;
    }

    public static class Parameter {
        public String mobile;
    }
}
