package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** Asks for a hotfix; parameter.hash is the hash of the one stored. */
public class HotFixInfoRequest extends AbsSyveRoRequestParams {
    public final HotFixParameter parameter = new HotFixParameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.gethotfixinfo;
    }

    public static class HotFixParameter {
        public String hash;
    }
}
