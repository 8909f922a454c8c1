package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** One page of the houses an article can be tagged with (houses stayed in or owned), by a search condition. */
public class SearchHybridHouseRequest extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    public static class Params {
        public String condition;
        public int pageIndex;
        public int pageSize;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.discoverSearchHybridHouse;
    }
}
