/*
 * Holds the parameters for a CreateOrder request. The constructor creates an empty
 * CreateOrderForm, so callers fill its fields in place.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CreateOrderForm;

/**
 * 下单请求参数
 */
public class CreateOrderRequestParams extends AbsSyveRoRequestParams {
    public CreateOrderForm parameter;

    public CreateOrderRequestParams() {
        this.parameter = new CreateOrderForm();
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.CreateOrder;
    }
}
