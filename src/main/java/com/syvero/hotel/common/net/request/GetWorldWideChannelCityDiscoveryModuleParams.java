/*
 * Declares no arguments of its own; getEnumType only selects the
 * GetWorldWideChannelCityDiscoveryModule request type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * 海外频道城市发现模块
 */

public class GetWorldWideChannelCityDiscoveryModuleParams extends AbsSyveRoRequestParams {
    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetWorldWideChannelCityDiscoveryModule;
    }
}
