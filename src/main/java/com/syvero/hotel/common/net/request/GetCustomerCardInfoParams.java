/*
 * Request parameters with no fields of their own, tagging the request as getCustomerCardInfo.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetCustomerCardInfoParams extends AbsSyveRoRequestParams {

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getCustomerCardInfo;
    }
}
