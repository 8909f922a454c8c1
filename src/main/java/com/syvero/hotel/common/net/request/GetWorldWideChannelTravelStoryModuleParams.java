/*
 * Declares no arguments of its own; getEnumType only selects the
 * GetWorldWideChannelTravelStoryModule request type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * 海外频道旅行故事模块
 */

public class GetWorldWideChannelTravelStoryModuleParams extends AbsSyveRoRequestParams {
    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetWorldWideChannelTravelStoryModule;
    }
}
