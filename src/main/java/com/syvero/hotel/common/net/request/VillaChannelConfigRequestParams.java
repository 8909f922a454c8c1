/*
 * Sends a cached config version with the GetVillaChannelConfig request type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import unnamed.CacheUtil;

public class VillaChannelConfigRequestParams extends AbsSyveRoRequestParams {
    public final Parameter parameter = new Parameter();

    class Parameter {
        /**
         * Read from CacheUtil once, when the request object is built, so a later cache change
         * needs a new request object.
         */
        public String version = CacheUtil.get("config_version", "VillaChannel5.5", "");
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetVillaChannelConfig;
    }
}
