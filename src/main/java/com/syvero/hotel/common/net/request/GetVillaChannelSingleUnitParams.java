/*
 * Parameters for a GetVillaChannelSingleUnit request. The nested object is created with the
 * instance and holds one singleUnitId value.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetVillaChannelSingleUnitParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetVillaChannelSingleUnit;
    }

    public class Params {
        public long singleUnitId;

        public Params() {
        }
    }
}
