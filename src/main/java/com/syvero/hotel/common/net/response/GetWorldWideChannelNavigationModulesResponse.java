/*
 * Holds an OverseasChannelNavigationModuleContent in a package-private field and returns it
 * unchanged from getContent, typed, so callers need no cast.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelNavigationModuleContent;

public class GetWorldWideChannelNavigationModulesResponse extends AbsSyveRoResponse<OverseasChannelNavigationModuleContent> {

    OverseasChannelNavigationModuleContent content;

    @Override
    public OverseasChannelNavigationModuleContent getContent() {
        return content;
    }
}
