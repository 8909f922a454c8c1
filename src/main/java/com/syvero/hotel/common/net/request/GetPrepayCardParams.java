package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Request params for EnumRequestType.GetPrepayCard: the user's prepaid cards of one search type
 * (EnumSearchType: available or unavailable).
 */
public class GetPrepayCardParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetPrepayCard;
    }

    public static class Params {
        public int EnumSearchType;
    }
}
