package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Request params for EnumRequestType.GetPrepayCardRecord: the card whose consumption records are
 * wanted.
 */
public class GetPrepayCardRecordParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetPrepayCardRecord;
    }

    public static class Params {
        public int cardId;
    }
}
