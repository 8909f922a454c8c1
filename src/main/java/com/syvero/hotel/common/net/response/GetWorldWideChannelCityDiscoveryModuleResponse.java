/*
 * Holds an OverseasChannelCityDiscoveryModuleContent in a package-private field and returns it
 * unchanged from getContent, typed, so callers need no cast.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelCityDiscoveryModuleContent;

public class GetWorldWideChannelCityDiscoveryModuleResponse extends AbsSyveRoResponse<OverseasChannelCityDiscoveryModuleContent> {

    OverseasChannelCityDiscoveryModuleContent content;

    @Override
    public OverseasChannelCityDiscoveryModuleContent getContent() {
        return content;
    }
}
