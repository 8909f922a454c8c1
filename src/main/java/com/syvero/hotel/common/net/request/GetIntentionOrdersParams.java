/*
 * A GetIntentionOrders request with no parameter field. It adds only the request type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetIntentionOrdersParams extends AbsSyveRoRequestParams {
    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetIntentionOrders;
    }
}
