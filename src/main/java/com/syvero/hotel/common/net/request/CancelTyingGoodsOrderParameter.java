package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** Cancels one extra package (tying goods) bought with an order. */
public class CancelTyingGoodsOrderParameter extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.canceltyinggoodsorder;
    }

    public class Parameter {
        /** The order the package was bought with. */
        public String orderNo;
        /** The package's own order number. */
        public String packingOrderNo;
        public long tyingGoodsId;
    }
}
