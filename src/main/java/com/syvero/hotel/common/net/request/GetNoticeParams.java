package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Request params for EnumRequestType.GetNotice: one notice by its id.
 */
public class GetNoticeParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetNotice;
    }

    public static class Params {
        public int id;
    }
}
