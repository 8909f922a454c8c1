/*
 * Request typed searchListOrder for one page of the user's orders; pageIndex, pageSize and
 * customerSearchOrderStatus all read 0 until the caller sets them.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * 类描述：订单列表（按状态分页）
 */
public class SearchOrderListParameter extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.searchListOrder;
    }

    public class Params {
        public int pageIndex;
        public int pageSize;
        public int customerSearchOrderStatus;

        public Params() {
        }
    }
}
