/*
 * Wraps a CreateOrderFormWW for a CreateOrderWW request. The caller must assign the parameter,
 * since nothing creates it here.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CreateOrderFormWW;

public class CreateOrderWWParams extends AbsSyveRoRequestParams {
    public CreateOrderFormWW parameter;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.CreateOrderWW;
    }
}
