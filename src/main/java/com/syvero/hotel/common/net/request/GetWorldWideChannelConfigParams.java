/*
 * Declares no arguments of its own and only selects the GetWorldWideChannelConfig request type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * 海外频道模块配置
 */

public class GetWorldWideChannelConfigParams extends AbsSyveRoRequestParams {
    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetWorldWideChannelConfig;
    }
}
