/*
 * Sends a list of Long ids, given to the constructor, with the RefreshIntentionOrders request
 * type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

/**
 * 刷新一组意向单接口
 */

public class RefreshIntentionOrdersParams extends AbsSyveRoRequestParams {
    Params parameter = new Params();

    public class Params {
        List<Long> list;
    }

    public RefreshIntentionOrdersParams(List<Long> list) {
        // Keeps the caller's list reference, so later changes to that list show up in this
        // request.
        parameter.list = list;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.RefreshIntentionOrders;
    }
}
