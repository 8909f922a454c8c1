/*
 * Parameters for a GetOrderInfoWW request. A nested object, created with the instance, holds the
 * id of the order to load.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetOrderInfoWWRequestParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetOrderInfoWW;
    }

    public class Params {
        public long id;

        public Params() {
        }
    }
}
