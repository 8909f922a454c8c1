/*
 * Parameters for a CancelOrderWW request. The nested parameter is created with the instance and
 * holds the id of the order to cancel.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class CancelOrderWWRequestParams extends AbsSyveRoRequestParams {
    public CancelOrderWWParameter parameter = new CancelOrderWWParameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.CancelOrderWW;
    }

    public class CancelOrderWWParameter {
        public long orderID;

        public CancelOrderWWParameter() {
        }
    }
}
