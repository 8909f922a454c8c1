/*
 * Holds the OverseasChannelModuleConfigs in a package-private field and returns it unchanged from
 * getContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelModuleConfigs;

public class GetWorldWideChannelConfigResponse extends AbsSyveRoResponse<OverseasChannelModuleConfigs> {


    OverseasChannelModuleConfigs content;

    @Override
    public OverseasChannelModuleConfigs getContent() {
        return content;
    }
}
