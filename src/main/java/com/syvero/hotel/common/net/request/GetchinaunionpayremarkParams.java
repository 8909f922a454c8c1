/*
 * Request parameters for the getchinaunionpayremark request, which fetches the payment remark of
 * the order given by parameter.orderid. getEnumType reports that type unless the static
 * $flashChange hook answers. No constructor is declared, so the default one is used.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 获取银联支付备注
 */
public class GetchinaunionpayremarkParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -9088269102143698775L;

    /**
     * Static nested, so a Parameter can be built without an outer instance.
     */
    public static class Parameter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7270139526551399009L;
        public long orderid;// 订单ID
    }

    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.getchinaunionpayremark;
    }
}
