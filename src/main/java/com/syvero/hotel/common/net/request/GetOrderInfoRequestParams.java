/*
 * Request parameters for querying order information, carrying an order ID and an order number in
 * parameter. getEnumType reports GetOrderInfo unless the static $flashChange hook is set, which
 * then supplies the type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 查询订单信息
 */
public class GetOrderInfoRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4460412934702980579L;

    public GetOrderInfoRequestParams() {

    }

    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6417406693472994035L;
        /**
         * Both identifiers are longs that default to 0 when unset, so the caller sets whichever
         * ones the query needs.
         */
        public long orderID;
        public long orderNo;
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.GetOrderInfo;
    }

    public Params parameter = new Params();
}
