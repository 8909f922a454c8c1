package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.searchOrderCondition;

/**
 * Request params for EnumRequestType.SearchOrderNew: one page of the user's orders matching the
 * condition (such as the orders waiting for a comment).
 */
public class SearchOrderNewRequestParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.SearchOrderNew;
    }

    public static class Params {
        public int pageIndex;
        public int pageSize;
        public searchOrderCondition searchOrderCondition;
    }
}
