/*
 * Parameters for a GetVillaChannelConfig request. The nested object, created with the instance,
 * carries a version string.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetVillaChannelConfigParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetVillaChannelConfig;
    }

    public class Params {
        public String version;

        public Params() {
        }
    }
}
