/*
 * Wraps a CreateOrderFBFormWW for a CreateOrderFBWW request. The parameter starts null and must be
 * set by the caller.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CreateOrderFBFormWW;

public class CreateOrderFBWWParams extends AbsSyveRoRequestParams {
    public CreateOrderFBFormWW parameter;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.CreateOrderFBWW;
    }
}
