/*
 * Parameters for a GetVillaChannelSeveralUnit request. The nested object is created with the
 * instance and holds one severalUnitId value.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetVillaChannelSeveralUnitParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetVillaChannelSeveralUnit;
    }

    public class Params {
        public long severalUnitId;

        public Params() {
        }
    }
}
